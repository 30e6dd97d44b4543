/*
 * Tests that PayOutTRansactions fetches each stored payout id from a local HTTP payout server and
 * lists the replies. Before each test PayoutServer starts on a free port with its data from a
 * properties file, and the activity's static payoutUrl is pointed at that server; after each test
 * the server stops. Each test stores ids through ScratchDatabaseHelper.addPayout and builds the
 * activity. waitFor then polls until the list has an adapter, and assertRow checks each row's
 * date, status text, status colour and message.
 */
package dorlaren.scratchscash.scratchwinapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.scratchandwin.spintowincard.R;
import com.sun.net.httpserver.HttpServer;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import payout.PayoutServer;

@RunWith(RobolectricTestRunner.class)
public class PayOutTRansactionsTest {
    private HttpServer server;
    private final ScratchDatabaseHelper store = new ScratchDatabaseHelper(RuntimeEnvironment.getApplication());

    @Before
    public void startPayoutServer() throws Exception {
        // Port 0 lets the system choose any free port; the line below reads the chosen port back
        // from the server's address.
        server = PayoutServer.start(0, "stubs/payout/payouts.properties");
        // payoutUrl is static, so it must be set before the activity is built; each test rewrites
        // it for its own server.
        PayOutTRansactions.payoutUrl = "http://127.0.0.1:" + server.getAddress().getPort() + PayoutServer.PATH;
    }

    @After
    public void stopPayoutServer() {
        // A delay of 0 stops the server without waiting for open exchanges to finish.
        server.stop(0);
    }

    @Test
    public void noPayoutsToasts() {
        PayOutTRansactions activity = Robolectric.buildActivity(PayOutTRansactions.class).setup().get();
        // With no stored ids the screen only toasts: no progress dialog is shown and no adapter is
        // set.
        assertEquals("आपने अभितक एक भी पे-आऊट ट्रांजेक्शन नहीं किया है", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(((ListView) activity.findViewById(R.id.list)).getAdapter());
    }

    @Test
    public void storedPayoutsAreFetchedInTurnAndListed() {
        for (String id : List.of("103", "101", "104", "102")) {
            store.addPayout(id);
        }
        // getPayoutIds keeps insertion order, not numeric order, so the rows below follow 103,
        // 101, 104, 102.
        assertEquals(List.of("103", "101", "104", "102"), store.getPayoutIds());
        PayOutTRansactions activity = Robolectric.buildActivity(PayOutTRansactions.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        // The fetches run off the main thread, so the adapter appears only after polling.
        waitFor(() -> list.getAdapter() != null);
        assertEquals("Fnished", ShadowToast.getTextOfLatestToast());
        // Row 1 has no message, so its view comes back with the message GONE. Passing that view to
        // row 3 as the recycled view checks that the adapter makes the message visible again.
        View recycled = list.getAdapter().getView(3, list.getAdapter().getView(1, null, list), list);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.txtmessage).getVisibility());
        // Each status has its own background colour: Rejected is red, Paid is green, and the other
        // two statuses are blue.
        View first = assertRow(list, 0, "Date=2026-12-08", "Status=Rejected", Color.RED, "Below the minimum payout");
        assertRow(list, 1, "Date=2026-12-01", "Status=Paid", Color.GREEN, null);
        assertRow(list, 2, "Date=2026-12-10", "Status=Processing for Payment", Color.BLUE, null);
        View last = assertRow(list, 3, "Date=2026-12-05", "Status=Under Review", Color.BLUE, "Checking your request");
        assertEquals("Amount =20", ((TextView) first.findViewById(R.id.txtamount)).getText().toString());
        assertEquals("Payment Method=Paytm", ((TextView) first.findViewById(R.id.txtpaymentType)).getText().toString());
        assertEquals("Payment Mobile = 9876543210", ((TextView) first.findViewById(R.id.txtmobileNumber)).getText().toString());
        // The status text is white on the coloured background.
        assertEquals(Color.WHITE, ((TextView) last.findViewById(R.id.txtStatus)).getCurrentTextColor());
        // The progress dialog shown during the fetches is dismissed once the list is set.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unknownPayoutIsSkipped() {
        store.addPayout("101");
        // The server has no entry for 999, so that id is skipped, leaving 2 rows; row 1 then holds
        // the data for 102.
        store.addPayout("999");
        store.addPayout("102");
        PayOutTRansactions activity = Robolectric.buildActivity(PayOutTRansactions.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertRow(list, 1, "Date=2026-12-05", "Status=Under Review", Color.BLUE, "Checking your request");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Builds the row with no recycled view. A null message means the message view must be GONE.
     * The status background must be a ColorDrawable, or the cast fails the test. Returns the row
     * for further checks.
     */
    private static View assertRow(ListView list, int position, String date, String status, int statusColour, String message) {
        View row = list.getAdapter().getView(position, null, list);
        assertEquals(date, ((TextView) row.findViewById(R.id.txtDate_)).getText().toString());
        TextView statusText = row.findViewById(R.id.txtStatus);
        assertEquals(status, statusText.getText().toString());
        assertEquals(statusColour, ((ColorDrawable) statusText.getBackground()).getColor());
        TextView messageText = row.findViewById(R.id.txtmessage);
        if (message == null) {
            assertEquals(View.GONE, messageText.getVisibility());
        } else {
            assertEquals(message, messageText.getText().toString());
        }
        return row;
    }

    /** Lets the fetches run on their own thread and their results reach the main looper, for up to 2 s. */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 2000;
        // The loop ends once done holds or 2 s have passed. It never fails on its own, so on a
        // timeout the caller's next assertion fails instead.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted sleep becomes a test failure rather than being ignored.
                throw new AssertionError(e);
            }
            // Runs the tasks posted to the main looper, such as setting the adapter once the
            // fetches finish.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
