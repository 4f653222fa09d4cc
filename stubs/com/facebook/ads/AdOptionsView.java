// Stand-in for the Facebook Audience Network SDK, which is not served: one plain ad, no network.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** The "AdChoices" mark of a native ad. */
public class AdOptionsView extends TextView {

    public AdOptionsView(Context context, NativeBannerAd ad, NativeAdLayout layout) {
        // Ignores ad and layout and shows plain text, not the SDK's clickable AdChoices icon.
        super(context);
        setText("AdChoices");
        setTextColor(0xFF616161);
    }
}
