package com.unity3d.services.banners;

import android.app.Activity;
import android.view.View;

/** Stand-in for the Unity Ads banner: an empty view that reports itself loaded. */
public class BannerView extends View {
    private IListener listener;

    public interface IListener {
        void onBannerLoaded(BannerView bannerView);

        void onBannerClick(BannerView bannerView);

        void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerView);
    }

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            listener.onBannerLoaded(this);
        }
    }
}
