// Stand-in for the Facebook Audience Network SDK, which is not served: one plain ad, no network.
package com.facebook.ads;

/** Why an ad failed; the stand-in never fails. */
public class AdError {
}
