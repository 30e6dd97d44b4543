package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Unity Ads SDK, an ad service this project does not hold: it keeps only whether
 * the SDK is initialized and which placements are loaded, and shows no ad.
 */
public class UnityAds {
    private static boolean initialized;
    private static final Set<String> readyPlacements = new HashSet<>();

    public enum UnityAdsLoadError {}

    public enum UnityAdsShowError {}

    public enum UnityAdsShowCompletionState { COMPLETED }

    public static void initialize(Context context, String gameId) {
        initialized = true;
    }

    public static void initialize(Context context, String gameId, boolean testMode) {
        initialize(context, gameId);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setDebugMode(boolean debugMode) {
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        // Ready at once, listener called synchronously; the real load fetches asynchronously and
        // can fail.
        readyPlacements.add(placementId);
        if (listener != null) {
            listener.onUnityAdsAdLoaded(placementId);
        }
    }

    public static boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    /** Shows a loaded placement at once: start, then completion; the placement must be loaded again. */
    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        if (readyPlacements.remove(placementId)) {
            listener.onUnityAdsShowStart(placementId);
            listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
        }
    }
}
