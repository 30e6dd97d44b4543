/*
 * Has no fields or behaviour; create returns a new instance on each call.
 */
package dorlaren.scratchscash.scratchwinapp;

public class PayoutTracker {

    public static PayoutTracker create(String key) {
        return new PayoutTracker();
    }
}
