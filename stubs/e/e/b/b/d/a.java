// Stand-in for the Google Mobile Ads (AdMob) SDK, under the names the app calls; not served: one plain ad, no network.
package e.e.b.b.d;

/** An interstitial's listener: a() when the ad is closed, d() when one has loaded. */
public interface a {
    void a();

    void d();
}
