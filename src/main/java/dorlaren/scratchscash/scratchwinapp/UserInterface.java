/*
 * Main scratch-card screen. Each card carries a prize drawn by
 * ScratchDatabaseHelper.randomScratchPrize, and scratching it past 30% records that prize with
 * insertTransaction, limited by a daily allowance. The allowance left is dailyLimit plus
 * bonusCount minus today's count from getTodayUnsharedCount, and each share return adds one to
 * bonusCount. When the Unity Ads SDK is initialized, the prize is recorded in the interstitial's
 * show-complete callback; otherwise it is recorded at once. A bottom banner loads independently,
 * and onDestroy cancels its pending retries.
 */
package dorlaren.scratchscash.scratchwinapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import c.a.a.u.l;

import com.scratchandwin.spintowincard.R;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import in.myinnos.androidscratchcard.ScratchCard;

public class UserInterface extends AppCompatActivity {

    /**
     * Base number of cards per day before share bonuses. It is static, so it is shared by every
     * instance of this screen.
     */
    public static int dailyLimit = 10;

    TextView earnedView;
    TextView balanceView;
    TextView remainingView;
    LinearLayout scratchContainer;
    Button getButton;
    Button shareButton;
    Button redeemButton;
    ScratchDatabaseHelper dataStore;
    /**
     * Prize of the card now on screen. refreshDisplay sets it and the scratch and ad callbacks
     * read it, so a new draw replaces the amount that will be recorded.
     */
    int wonAmount = 0;
    /**
     * Bonus cards earned by sharing in this activity instance. It is decremented each time a card
     * is recorded with flag 1.
     */
    public int bonusCount = 0;
    private LinearLayout bannerContainer;
    private BannerListener bannerListener;
    private InterstitialLoadListener interstitialLoadListener;
    /**
     * Bound to the main looper so onDestroy can remove every pending loadBanner retry in one call.
     */
    private final Handler retryHandler = new Handler(Looper.getMainLooper());

    /**
     * Looks up the views again on each call, shows the stored total and draws a new prize. For
     * example, dailyLimit 10, bonusCount 1 and 4 claimed today display 7 remaining.
     */
    private void refreshDisplay() {
        earnedView = findViewById(R.id.txtearnRs);
        balanceView = findViewById(R.id.txtBalance);
        remainingView = findViewById(R.id.txtDayremaining);
        int balance = dataStore.getTotalAmount();
        balanceView.setText("₹ " + balance);
        wonAmount = ScratchDatabaseHelper.randomScratchPrize(false, balance);
        if (wonAmount == 0) {
            earnedView.setText("Better Luck Next time");
        } else {
            earnedView.setText("You Won " + wonAmount + " ₹");
        }
        remainingView.setText("आपके खाते मे आजके लिये टोटल कुपन्स है... " + getRemainingCount());
    }


    /**
     * Each call adds a new ScratchCard to the container. Earlier cards are only set to GONE, so
     * they stay in the container. The share button listener is also set again on each call.
     */
    private void setupScratchCard() {
        scratchContainer = findViewById(R.id.lenTxt);
        shareButton = findViewById(R.id.btnShare);
        final ScratchCard scratchView = new ScratchCard(this);
        scratchContainer.addView(scratchView);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });
        scratchView.setVisibility(View.VISIBLE);
        scratchView.setScratchDrawable(ContextCompat.getDrawable(this, R.drawable.scratch_bg));


        scratchView.setOnScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratch(ScratchCard scratchCard, float visiblePart) {
                // visiblePart is the scratched fraction, so this fires once more than 30% is
                // uncovered. Setting the view to GONE below takes it out of touch handling, so it
                // stops sending scratch events.
                if (visiblePart > 0.3) {
                    // Remaining is checked here before anything is recorded, so an exhausted
                    // allowance only changes the labels.
                    if (getRemainingCount() == 0) {
                        Toast.makeText(UserInterface.this, "आपके आजकी स्क्रॅच कार्ड की लिमिट समाप्त हो गई है.\n" +
                                "फिर भी आप एक शेअर पे एक स्क्रॅच कार्ड  पा सकते है.", Toast.LENGTH_LONG).show();
                        earnedView.setText("Limit Over");
                        getButton.setText("Ok");
                    } else {
                        if (UnityAds.isInitialized()) {
                            showInterstitialAd();
                        } else {
                            Log.d("UserInterface", "no Ready ");
                            // Example: dailyLimit 10, 9 claimed, bonusCount 1 gives 10 <= 10, so
                            // the prize is recorded with flag 1 and bonusCount drops to 0. With 5
                            // claimed, 10 <= 6 is false and it is recorded with flag 0.
                            if (dailyLimit <= getTotalAllowance()) {
                                dataStore.insertTransaction(wonAmount, 1);
                                bonusCount--;
                            } else {
                                dataStore.insertTransaction(wonAmount, 0);
                            }
                        }
                    }
                    scratchView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Today's claimed count plus this instance's share bonuses. Compared against dailyLimit to
     * choose the transaction flag.
     */
    private int getTotalAllowance() {
        return getClaimedCount() + bonusCount;
    }

    /**
     * Request code 1 ties the share result to onActivityResult. setPackage limits the intent to
     * one messaging app, so if that app is missing, startActivityForResult throws, a toast is
     * shown and no bonus is granted.
     */
    private void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.whatsapp");
        String shareBody = "\uD83D\uDCB0\uD83D\uDCB0Scratch Card To Win Cash \uD83D\uDCB0\uD83D\uDCB0   सक्रैच कूपन को स्क्रच करे | और पैसे कमाए | \n" +
                "\n" +
                "✅  मार्केट में एकदम नया इसलिए एप्रोक्स 90% स्क्रैच कार्ड में better luck नही आ रहा\n" +
                "\n" +
                "✅ नो MLM, नो रेफरल\n" +
                " \n" +
                "✅ नो टास्क, नो आदर एप्प डाउनलोड\n" +
                "\n" +
                "✅  रोजाना एप्रोक्स 500 रु. कमाई,\n" +
                "\n" +
                "✅  पमेंट प्रूफ :  प्ले स्टोर पर दिए स्क्रीन शॉट देखें\n" +
                "\n" +
                " Download link\n" +
                "\n" + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
        try {
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
        }

    }

    private int getClaimedCount() {
        return dataStore.getTodayUnsharedCount();
    }

    /**
     * Example: 10 + 2 bonuses - 12 claimed gives 0, which triggers the limit branch in the scratch
     * listener.
     */
    private int getRemainingCount() {
        return dailyLimit + bonusCount - getClaimedCount();
    }

    /**
     * The prize is recorded only inside onUnityAdsShowComplete, whatever its completion state. If
     * the placement is not ready, or the show fails, only a new load is requested and this scratch
     * records nothing.
     */
    private void showInterstitialAd() {

        if (UnityAds.isReady(getResources().getString(R.string.unity_interstitial_ad_unit_id))) {
            UnityAds.show(this, getResources().getString(R.string.unity_interstitial_ad_unit_id), new IUnityAdsShowListener() {
                @Override
                public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                    Log.d("UserInterface", "onUnityAdsShowFailure: ");
                    UnityAds.load(getResources().getString(R.string.unity_interstitial_ad_unit_id), interstitialLoadListener);
                }

                @Override
                public void onUnityAdsShowStart(String placementId) {

                }

                @Override
                public void onUnityAdsShowClick(String placementId) {

                }

                @Override
                public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                    Log.d("UserInterface", "onUnityAdsShowComplete: ");
                    if (dailyLimit <= getTotalAllowance()) {
                        dataStore.insertTransaction(wonAmount, 1);
                        bonusCount--;
                    } else {
                        dataStore.insertTransaction(wonAmount, 0);
                    }
                    // Requests the next interstitial right after each completed show, so a later
                    // scratch can find a ready ad.
                    UnityAds.load(getResources().getString(R.string.unity_interstitial_ad_unit_id), interstitialLoadListener);
                }
            });
            Log.d("UserInterface", "if part of AdsInitialized");
        } else {
            Log.d("UserInterface", "Else part of AdsInitialized");
            UnityAds.load(getResources().getString(R.string.unity_interstitial_ad_unit_id), interstitialLoadListener);
        }
    }

    /**
     * If the SDK is not initialized, starts initialization and retries every 3 seconds until it
     * is, with no limit on attempts while the activity lives.
     */
    public void loadBanner() {
        if (UnityAds.isInitialized()) {
            // A 320x50 banner. The listener is stored in a field so the banner callbacks keep a
            // reference to it.
            BannerView bottomBanner = new BannerView(this, getResources().getString(R.string.unity_banner_ad_unit_id), new UnityBannerSize(320, 50));
            bannerListener = new BannerListener();
            bottomBanner.setListener(bannerListener);
            bottomBanner.load();
        } else {
            UnityAds.initialize(this, getResources().getString(R.string.unity_banner_ad_unit_id));
            retryHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    loadBanner();
                }
            }, 3000);
        }

    }


    /**
     * Debug mode and the interstitial load listener are set only on the branch where the SDK is
     * not yet initialized.
     */
    public void initAds() {
        if (!UnityAds.isInitialized()) {
            UnityAds.setDebugMode(Boolean.parseBoolean(getResources().getString(R.string.test_mood)));
            interstitialLoadListener = new InterstitialLoadListener();
            UnityAds.initialize(this, getResources().getString(R.string.unity_interstitial_ad_unit_id), Boolean.parseBoolean(getResources().getString(R.string.test_mood)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A bonus is granted when the share with request code 1 comes back as RESULT_OK or as
        // RESULT_CANCELED, which the share target usually returns. bonusCount is an instance
        // field, so it resets when the activity is recreated.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
                // After sharing
                bonusCount++;
                Toast.makeText(getApplicationContext(), "अभिनंदन!\n" +
                        "आपके खाते मे एक कुपन बढाया गया है", Toast.LENGTH_SHORT).show();
                // Updates the remaining count to include the new bonus, and also draws a new prize
                // for the current card.
                refreshDisplay();
            } else {
                Toast.makeText(this, "प्लिज शेअर किजिए", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_interface);

        bannerContainer = findViewById(R.id.banner_container);
        loadBanner();
        initAds();
        dataStore = new ScratchDatabaseHelper(this);
        LinearLayout mainInterface = findViewById(R.id.MainInterface);
        getButton = findViewById(R.id.btnGet);
        redeemButton = findViewById(R.id.btnReedom);
        // Shows "Loading..." and hides the button for 1500 ms, then draws a new prize and adds a
        // fresh card.
        getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                earnedView.setText("Loading...");
                getButton.setVisibility(View.GONE);
                // Created on the main thread, so this Handler posts to the main looper and the
                // views are updated on the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getButton.setVisibility(View.VISIBLE);
                        refreshDisplay();
                        setupScratchCard();
                    }
                }, 1500);
            }
        });

        redeemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserInterface.this, reedm.class));
            }
        });
        dataStore = new ScratchDatabaseHelper(this);
        Toast.makeText(this, "Welcome Back ", Toast.LENGTH_LONG).show();
        l.a(this);
        // The first prize and card are set up here, before any click, so a card can be scratched
        // right away.
        refreshDisplay();
        setupScratchCard();
    }

    @Override
    protected void onDestroy() {
        // Pending loadBanner runnables would otherwise keep running and re-posting after the
        // activity is gone.
        retryHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private class BannerListener implements BannerView.IListener {

        @Override
        public void onBannerLoaded(BannerView bannerView) {
            Log.d("UserInterface", "onUnityBannerLoaded: ");
            // Clears any earlier banner before adding the new one, so only one banner sits in the
            // container.
            if (bannerContainer.getParent() != null) {
                bannerContainer.removeAllViews();
            }
            bannerContainer.addView(bannerView);
        }

        @Override
        public void onBannerClick(BannerView bannerView) {
            Log.d("UserInterface", "onBannerClick: ");
        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
            // A failed load is only logged and does not trigger a retry.
            Log.d("SupportTest", "Banner Error" + errorInfo.errorMessage);
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {
            Log.d("UserInterface", "onBannerLeftApplication: ");
        }
    }

    public class InterstitialLoadListener implements IUnityAdsLoadListener {

        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            Log.d("UserInterface", "onUnityAdsAdLoaded: ");
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            Log.d("UserInterface", "onUnityAdsFailedToLoad: ");
        }
    }
}
