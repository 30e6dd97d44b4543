/*
 * Runs once when the app process starts: it calls b.m.a_2.k with the application, then initializes
 * the Unity Ads SDK using the game id and test flag from string resources.
 */
package dorlaren.scratchscash.scratchwinapp;

import android.app.Application;

import com.scratchandwin.spintowincard.R;
import com.unity3d.ads.UnityAds;

public class AppClass extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        b.m.a_2.k(this);

        // Boolean.parseBoolean gives true only for the text "true" in any letter case, so any
        // other test_mood value starts the SDK in normal mode.
        UnityAds.initialize(this, getResources().getString(R.string.unity_game_id), Boolean.parseBoolean(getResources().getString(R.string.test_mood)));
    }

}
