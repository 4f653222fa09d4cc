/*
 * Holds the banner on/off switch and its ad unit id as static fields that other code reads and
 * sets directly.
 */
package app.config;

/**
 * The AdMob banner's settings.
 */
public class AdSettings {
    public static boolean bannerEnabled = true;
    public static String bannerAdUnitId = "placeholder-banner";
}
