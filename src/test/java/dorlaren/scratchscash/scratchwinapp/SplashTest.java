/*
 * Tests the launch and sign-up flow of splash. The manifest's application is AppClass, and it has
 * Unity Ads initialized before any screen opens. For a new user, tapping signUpLayout shows a
 * progress dialog and starts sign-in for a result. A result with an "id" extra sets the default
 * preference "is_already_register" and opens UserInterface; a cancelled result only toasts. A
 * registered user skips sign-up and moves on after 3 s.
 */
package dorlaren.scratchscash.scratchwinapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.scratchandwin.spintowincard.R;
import com.unity3d.ads.UnityAds;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void newUserStartsFromTheLauncherOnTheSignUp() {
        assertTrue(app instanceof AppClass);
        // Only the application has been created at this point, so its startup is what set the
        // flag.
        assertTrue(UnityAds.isInitialized());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(splash.class.getName(), launch.getComponent().getClassName());
        // Passing the launch intent starts splash as the launcher would.
        splash activity = Robolectric.buildActivity(splash.class, launch).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.signUpLayout).getVisibility());
    }

    @Test
    public void signUpWithAnAccountOpensTheScratchScreen() {
        splash activity = Robolectric.buildActivity(splash.class).setup().get();
        ShadowActivity.IntentForResult signIn = tapSignUp(activity);
        // These extras are the keys the GoogleSignIn stub reads; the "id" makes the sign-in
        // succeed.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("id", "7").putExtra("displayName", "Asha").putExtra("email", "asha@example.com"));
        assertTrue(registered());
        assertEquals(UserInterface.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The progress dialog from tapSignUp must be dismissed once sign-in is handled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void signUpWithoutAnAccountFailsAndStays() {
        splash activity = Robolectric.buildActivity(splash.class).setup().get();
        ShadowActivity.IntentForResult signIn = tapSignUp(activity);
        // No "id" extra makes the stub's task fail with ApiException.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals("SignIn Fail", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.signUpLayout).getVisibility());
        assertFalse(registered());
        // The plain started-intent list still holds only the sign-in intent, so no other screen
        // was opened.
        assertSame(signIn.intent, shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void returningUserGoesOnAfterThreeSeconds() {
        // commit writes synchronously, so splash reads true when it is created.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_already_register", true).commit();
        splash activity = Robolectric.buildActivity(splash.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.signUpLayout).getVisibility());
        // Pins the delay between 2.9 s and 3 s: nothing has started at 2900 ms, and the next 100
        // ms start UserInterface.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(UserInterface.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static ShadowActivity.IntentForResult tapSignUp(splash activity) {
        activity.findViewById(R.id.signUpLayout).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // onActivityResult must get back this same request code.
        assertEquals(100, signIn.requestCode);
        return signIn;
    }

    private boolean registered() {
        // A preference store with nothing written gives false, which means not registered.
        return PreferenceManager.getDefaultSharedPreferences(app).getBoolean("is_already_register", false);
    }
}
