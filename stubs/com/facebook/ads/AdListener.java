// Stand-in for the Facebook Audience Network SDK, which is not served: one plain ad, no network.
package com.facebook.ads;

/** The callbacks every ad has. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
