package app.ads;

import e.e.b.b.d.c_2;
import e.e.b.b.d.h;

/**
 * Holds an AdMob interstitial of its own.
 */
public class ThemeInterstitial {
    public static h interstitialAd;

    public static void load() {
        interstitialAd.a(new c_2.a().a());
    }
}
