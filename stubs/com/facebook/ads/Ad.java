// Stand-in for the Facebook Audience Network SDK, which is not served: one plain ad, no network.
package com.facebook.ads;

/** An ad, as handed to the listeners. */
public interface Ad {
}
