package c.a.a.u;

import android.content.Context;

/** Stand-in for a library call that UserInterface makes and this project does not hold: it does nothing. */
public class l {
    public static void a(Context context) {
    }
}
