// Stand-in for the Facebook Audience Network SDK, which is not served: one plain ad, no network.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The ad's icon: a plain orange square. */
public class AdIconView extends View {

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A fixed colour, not the ad's icon image that the SDK view shows.
        setBackgroundColor(0xFFFF9800);
    }
}
