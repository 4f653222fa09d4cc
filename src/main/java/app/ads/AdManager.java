/*
 * Keeps one AdMob interstitial in a static field that every caller shares. reloadInterstitial only
 * requests a new ad, so the field must be assigned before the first call or the call throws
 * NullPointerException.
 */
package app.ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds an AdMob interstitial of its own.
 */
public class AdManager {
    public static InterstitialAd interstitialAd;

    public static void reloadInterstitial() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
