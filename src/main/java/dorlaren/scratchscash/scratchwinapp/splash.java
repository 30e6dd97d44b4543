/*
 * Launch activity that starts OneSignal push notifications, then checks the registered flag held
 * in PreferencesHelper. A registered user is forwarded to UserInterface after a delay; otherwise a
 * sign-up layout is shown, and a click on it starts Google sign-in with request code 100. The
 * result returns through onActivityResult to handleSignInResult, which either moves on or hides
 * the loader and shows a toast. The main-looper handler holds the delayed launch, and onDestroy
 * clears it.
 */
package dorlaren.scratchscash.scratchwinapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.onesignal.OneSignal;
import com.scratchandwin.spintowincard.R;

public class splash
        extends Activity {
    /**
     * Runtime class name, used as the log tag.
     */
    private final String tag = getClass().getName();
    /**
     * Set to this at the start of onCreate; the intents and toasts built later rely on it.
     */
    private Context context;
    private PreferencesHelper preferences;
    private GoogleSignInClient googleSignInClient;
    private LoaderDialog progressHelper;
    private LinearLayout signUpLayout;
    /**
     * Bound to the main looper so the delayed launch runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The flag is set before leaving, so later launches skip sign-in. Returning users see the
     * splash for 3 seconds; fresh sign-ins go straight on. finish() keeps splash off the back
     * stack. Closing the splash within the 3 seconds cancels the pending launch.
     */
    private void navigateToUserInterface(boolean hasAlreadyRegister) {
        progressHelper.hide();
        preferences.putBoolean("is_already_register", true);
        if (hasAlreadyRegister) {
            handler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            startActivity(
                                    new Intent(
                                            context,
                                            UserInterface.class));
                            finish();
                        }
                    },
                    3000L);
        } else {
            startActivity(new Intent(context, UserInterface.class));
            finish();
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
                // getResult rethrows the task's failure as ApiException, so any failed sign-in
                // ends in the catch with the loader hidden.
                GoogleSignInAccount account = completedTask.getResult(ApiException.class);
                Log.i(tag, "Id : - "
                                + account.getId()
                                + "\nDisplay Name : - "
                                + account.getDisplayName()
                                + "\nEmail : - "
                                + account.getEmail()
                                + "\nPhoto Url : - "
                                + account.getPhotoUrl());
                navigateToUserInterface(false);
        } catch (ApiException e) {
            progressHelper.hide();
            Log.e(tag, "signInResult:failed = " + e.getMessage());
            Toast.makeText(
                            context,
                            "SignIn Fail",
                            Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();
        }
    }

    @Override  // android.app.Activity
    protected void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the code passed to startActivityForResult in the sign-up click handler;
        // results for other codes are ignored.
        if (requestCode == 100) {
            handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
        }
    }

    @Override
    protected void onDestroy() {
        // A null token removes every callback and message queued on this handler, not just one
        // Runnable.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override  // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;
        preferences = new PreferencesHelper(this);
        // The loader is built before either path runs, since navigateToUserInterface and the click
        // handler both use it.
        progressHelper = new LoaderDialog((Activity) context);
        signUpLayout = findViewById(R.id.signUpLayout);
        // OneSignal setup runs on every launch, before the registered check; notifications that
        // arrive while the app is in front show as system notifications, and the device
        // unsubscribes when notifications are disabled.
        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();
        if (preferences.getBoolean("is_already_register")) {
            navigateToUserInterface(true);
            // Returning here skips the sign-in setup, so googleSignInClient stays null and the
            // sign-up layout keeps the visibility set in its layout file.
            return;
        }
        signUpLayout.setVisibility(View.VISIBLE);
        GoogleSignInOptions.Builder optionsBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        // requestEmail adds the email to the default sign-in scope, so getEmail is filled in on
        // the returned account.
        optionsBuilder.requestEmail();
        googleSignInClient = GoogleSignIn.getClient(this, optionsBuilder.build());
        signUpLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override  // android.view.View$OnClickListener
                    public void onClick(View v) {
                        // The loader shown here is hidden by handleSignInResult on both success
                        // and failure.
                        progressHelper.show();
                        // signOut clears any account kept from an earlier sign-in before the new
                        // sign-in intent is started.
                        googleSignInClient.signOut();
                        Intent signInIntent = googleSignInClient.getSignInIntent();
                        startActivityForResult(signInIntent, 100);
                    }
                });
    }
}
