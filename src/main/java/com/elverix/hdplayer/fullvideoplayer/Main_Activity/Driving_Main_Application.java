/*
 * Runs once per process before any screen. It fills the public static adProviders list, which
 * screens read and tests overwrite after start, and creates the two static interstitials only when
 * the first provider is admob.
 */
package com.elverix.hdplayer.fullvideoplayer.Main_Activity;

import android.app.Application;

import com.elverix.hdplayer.fullvideoplayer.R;

import org.json.JSONException;

import java.util.List;

import app.ads.AdManager;
import app.ads.ThemeInterstitial;
import app.config.AdProvider;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The application: reads the ad providers at start and, when the first one is AdMob, creates and
 * loads the theme screen's and the folder rows' interstitials.
 */
public class Driving_Main_Application extends Application {

    public static List<AdProvider> adProviders;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // A malformed file stops the app with IllegalStateException rather than letting it run
            // on; after this, adProviders is never null.
            adProviders = AdProvider.read(getResources().openRawResource(R.raw.ad_providers));
        } catch (JSONException e) {
            throw new IllegalStateException("res/raw/ad_providers.json", e);
        }
        // Only index 0 counts: with [admob, fb] both ads load, while with [fb, admob] or an empty
        // list neither static ad is created.
        if (adProviders.size() > 0 && adProviders.get(0).network.equals("admob")) {
            // Both interstitials take admobInterstitialId from the first provider, so they share
            // one ad unit.
            ThemeInterstitial.interstitialAd = new InterstitialAd(this);
            ThemeInterstitial.interstitialAd.setAdUnitId(adProviders.get(0).admobInterstitialId);
            ThemeInterstitial.load();
            AdManager.interstitialAd = new InterstitialAd(this);
            AdManager.interstitialAd.setAdUnitId(adProviders.get(0).admobInterstitialId);
            AdManager.reloadInterstitial();
        }
    }
}
