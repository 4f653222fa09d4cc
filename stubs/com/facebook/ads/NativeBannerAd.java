// Stand-in for the Facebook Audience Network SDK, which is not served: one plain ad, no network.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

/** A banner whose parts the app binds itself: plain texts, loaded on the main looper. */
public class NativeBannerAd implements Ad {

    private NativeAdListener listener;
    private List<View> clickableViews;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always succeeds and never calls onError or onMediaDownloaded, unlike the SDK's
                // network load.
                listener.onAdLoaded(NativeBannerAd.this);
            }
        });
    }

    /**
     * Fixed texts, where the SDK returns the loaded ad's own.
     */
    public String getAdvertiserName() {
        return "Sample advertiser";
    }

    public String getAdSocialContext() {
        return "A plain ad of the stand-in";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Open";
    }

    /** A click on any of the views is reported as an ad click. */
    public void registerViewForInteraction(View view, AdIconView iconView, List<View> clickableViews) {
        // Ignores view and iconView and never reports onLoggingImpression, which the SDK sends
        // once the registered ad is seen.
        this.clickableViews = clickableViews;
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(NativeBannerAd.this);
                }
            });
        }
    }

    public void unregisterView() {
        if (clickableViews != null) {
            for (View clickable : clickableViews) {
                clickable.setOnClickListener(null);
            }
            clickableViews = null;
        }
    }
}
