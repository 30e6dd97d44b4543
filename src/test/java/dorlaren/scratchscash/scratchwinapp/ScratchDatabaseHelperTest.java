/*
 * Tests the prize draw and the transaction totals of ScratchDatabaseHelper. assertBand draws until
 * every prize from 1 to max has appeared, drops the 0s and then requires exactly 1 to max, so a
 * prize above max fails the test. Prizes outside the bands must always be 0. The transaction test
 * checks that the total, the count of today's unshared rows and clearing all agree.
 */
package dorlaren.scratchscash.scratchwinapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchDatabaseHelperTest {

    @Test
    public void prizeBandsFollowTheRemainingAmount() {
        // With shared set and a large remaining amount, prizes go up to 4. Unshared, the upper
        // limit depends on the remaining amount: from 0 to 1000 it is 7, then 3 at 1001, 5 at
        // 2001, 4 at 3001 and 1 at 4900.
        assertBand(true, 99999, 4);
        assertBand(false, 0, 7);
        assertBand(false, 1000, 7);
        assertBand(false, 1001, 3);
        assertBand(false, 2001, 5);
        assertBand(false, 3001, 4);
        assertBand(false, 4900, 1);
    }

    @Test
    public void noPrizeOutsideTheBands() {
        for (int i = 0; i < 200; i++) {
            // -1 and 4901 lie just outside the bands, and every one of the 200 draws must give 0.
            assertEquals(0, ScratchDatabaseHelper.randomScratchPrize(false, -1));
            assertEquals(0, ScratchDatabaseHelper.randomScratchPrize(false, 4901));
        }
    }

    @Test
    public void transactionsAreSummedCountedAndCleared() {
        ScratchDatabaseHelper store = new ScratchDatabaseHelper(RuntimeEnvironment.getApplication());
        // The second argument is the shared flag: 3 is unshared and 4 is shared. That gives a
        // total of 7, and only the row with 0 counts as unshared.
        store.insertTransaction(3, 0);
        store.insertTransaction(4, 1);
        assertEquals(7, store.getTotalAmount());
        assertEquals(1, store.getTodayUnsharedCount());
        // Clearing removes every row, so both the sum and the count go back to 0.
        store.clearTransactions();
        assertEquals(0, store.getTotalAmount());
        assertEquals(0, store.getTodayUnsharedCount());
    }

    /**
     * Draws until every prize 1..max has come, for up to 3 s: a tenth wall-clock second gives only
     * 0, whatever the arguments, so this holds whatever the second.
     */
    private static void assertBand(boolean shared, int remaining, int max) {
        Set<Integer> expected = new HashSet<>();
        for (int prize = 1; prize <= max; prize++) {
            expected.add(prize);
        }
        Set<Integer> drawn = new HashSet<>();
        long end = System.currentTimeMillis() + 3000;
        // Stops early as soon as every expected prize has been drawn.
        while (!drawn.containsAll(expected) && System.currentTimeMillis() < end) {
            drawn.add(ScratchDatabaseHelper.randomScratchPrize(shared, remaining));
        }
        // 0 is a valid draw, so it is removed before the sets are compared.
        drawn.remove(0);
        assertEquals(expected, drawn);
    }
}
