/*
 * Tests the scratch screen UserInterface: the balance, the prize text, the daily limit, the bonus
 * coupons earned by sharing, and the interstitial shown around a win. Before each test, reflection
 * clears the static set of loaded placements in the Unity Ads stub, so every test starts with no
 * interstitial loaded. start builds the screen, and scratch drives a card with touch events.
 * storedRows reads the _transaction table as amount:shared, so the tests can compare the rows with
 * wonAmount.
 */
package dorlaren.scratchscash.scratchwinapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scratchandwin.spintowincard.R;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserInterfaceTest {
    private static final String INTERSTITIAL = "Interstitial_Android";
    private ScratchDatabaseHelper store;

    @Before
    public void noInterstitialLoaded() throws Exception {
        store = new ScratchDatabaseHelper(RuntimeEnvironment.getApplication());
        ((Set<?>) unityAdsField("readyPlacements").get(null)).clear();
    }

    @Test
    public void screenShowsBalancePrizeCouponsBannerAndCard() {
        // Both rows are shared (1): the balance sums them to 12, yet the remaining count still
        // ends in 10.
        store.insertTransaction(5, 1);
        store.insertTransaction(7, 1);
        UserInterface activity = start();
        assertEquals("₹ 12", text(activity, R.id.txtBalance));
        // A card holds either a win from 1 to 7 or no prize.
        assertTrue(text(activity, R.id.txtearnRs).matches("You Won [1-7] ₹|Better Luck Next time"));
        assertTrue(text(activity, R.id.txtDayremaining).endsWith("... 10"));
        // The first child of banner_container must be the Unity banner.
        assertTrue(((ViewGroup) activity.findViewById(R.id.banner_container)).getChildAt(0) instanceof BannerView);
        assertTrue(card(activity, 0) instanceof in.myinnos.androidscratchcard.ScratchCard);
    }

    @Test
    public void scratchWithoutAdsStoresTheWinAtOnce() throws Exception {
        UserInterface activity = start();
        // Turning the stub uninitialized after start sends the scratch down the path without ads.
        // The win is stored at once as unshared and the card is hidden.
        unityAdsField("initialized").setBoolean(null, false);
        scratch(card(activity, 0));
        assertEquals(List.of(activity.wonAmount + ":0"), storedRows());
        assertEquals(View.GONE, card(activity, 0).getVisibility());
    }

    @Test
    public void scratchWithAdsLoadsThenShowsTheInterstitialAndStoresOnCompletion() {
        UserInterface activity = start();
        // With ads initialized, the first scratch only loads the interstitial: nothing is stored,
        // but the stub now marks it ready.
        scratch(card(activity, 0));
        assertEquals(List.of(), storedRows());
        assertTrue(UnityAds.isReady(INTERSTITIAL));
        nextCard(activity);
        scratch(card(activity, 1));
        // The stub's show reports start and completion at once, and completion stores this second
        // card's win. The first win is never stored, so there is only one row.
        assertEquals(List.of(activity.wonAmount + ":0"), storedRows());
    }

    @Test
    public void scratchPastTheDailyLimitStoresNothing() {
        // Fills the day with dailyLimit unshared rows, so the next scratch must add none.
        for (int i = 0; i < UserInterface.dailyLimit; i++) {
            store.insertTransaction(1, 0);
        }
        UserInterface activity = start();
        scratch(card(activity, 0));
        assertEquals(UserInterface.dailyLimit, storedRows().size());
        assertEquals("Limit Over", text(activity, R.id.txtearnRs));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("आपके आजकी स्क्रॅच कार्ड की लिमिट समाप्त हो गई है."));
    }

    @Test
    public void nextCardLoadsForASecondAndAHalf() {
        UserInterface activity = start();
        View getButton = activity.findViewById(R.id.btnGet);
        // The click hides btnGet and shows the loading text until a 1.5 s delay adds a new card,
        // leaving two cards in lenTxt.
        getButton.performClick();
        assertEquals("Loading...", text(activity, R.id.txtearnRs));
        assertEquals(View.GONE, getButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, getButton.getVisibility());
        assertTrue(text(activity, R.id.txtearnRs).matches("You Won [1-7] ₹|Better Luck Next time"));
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.lenTxt)).getChildCount());
    }

    @Test
    public void shareOnWhatsappAddsACouponWhenTheShareComesBackCancelled() {
        UserInterface activity = start();
        activity.findViewById(R.id.btnShare).performClick();
        // The share goes out for a result with request code 1, as a plain-text ACTION_SEND aimed
        // at the com.whatsapp package.
        ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, share.requestCode);
        assertEquals(Intent.ACTION_SEND, share.intent.getAction());
        assertEquals("text/plain", share.intent.getType());
        assertEquals("com.whatsapp", share.intent.getPackage());
        // Even a cancelled result adds a coupon, which raises the count from 10 to 11.
        shadowOf(activity).receiveResult(share.intent, Activity.RESULT_CANCELED, new Intent());
        assertTrue(text(activity, R.id.txtDayremaining).endsWith("... 11"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("अभिनंदन!"));
    }

    @Test
    public void shareWithoutWhatsappToasts() {
        // With activity checking on, an intent that no installed activity handles throws
        // ActivityNotFoundException, so the share fails and the screen toasts instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        UserInterface activity = start();
        activity.findViewById(R.id.btnShare).performClick();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bonusCouponIsUsedOnceTheAllowanceIsReached() throws Exception {
        for (int i = 0; i < UserInterface.dailyLimit - 1; i++) {
            store.insertTransaction(1, 0);
        }
        UserInterface activity = start();
        unityAdsField("initialized").setBoolean(null, false);
        // Delivers the share result directly, with null data. With dailyLimit-1 unshared rows plus
        // one coupon, the count reads 2.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        assertTrue(text(activity, R.id.txtDayremaining).endsWith("... 2"));
        scratch(card(activity, 0));
        // The new row comes right after the dailyLimit-1 filled ones and is stored as shared (1),
        // and the scratch uses up the coupon.
        assertEquals(activity.wonAmount + ":1", storedRows().get(UserInterface.dailyLimit - 1));
        assertEquals(0, activity.bonusCount);
    }

    @Test
    public void redeemOpensTheRedeemScreen() {
        UserInterface activity = start();
        activity.findViewById(R.id.btnReedom).performClick();
        assertEquals(reedm.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static UserInterface start() {
        return Robolectric.buildActivity(UserInterface.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View card(Activity activity, int index) {
        return ((ViewGroup) activity.findViewById(R.id.lenTxt)).getChildAt(index);
    }

    private static void nextCard(UserInterface activity) {
        activity.findViewById(R.id.btnGet).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** A finger drawn across the card, row by row, as real touch events. */
    private static void scratch(View card) {
        // Every event uses the same time as its down time and event time.
        long time = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int row = 1; row <= 8; row++) {
            // y steps in eighths from the top down to the full height. x swings between the right
            // edge on odd rows and the left edge on even rows, so the touches zigzag over the
            // whole card.
            float y = card.getHeight() * row / 8f;
            card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, row % 2 == 0 ? 0 : card.getWidth(), y, 0));
        }
        // Lifts the finger at the bottom left, which ends the gesture.
        card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 0, card.getHeight(), 0));
    }

    private List<String> storedRows() {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = store.getReadableDatabase().rawQuery("SELECT Amount, Shared FROM _transaction", null)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getInt(0) + ":" + cursor.getInt(1));
            }
        }
        return rows;
    }

    private static Field unityAdsField(String name) throws NoSuchFieldException {
        // getDeclaredField reaches the stub's private fields, and setAccessible lets a test read
        // or set them as statics with a null target. The names must match the stub's fields.
        Field field = UnityAds.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
