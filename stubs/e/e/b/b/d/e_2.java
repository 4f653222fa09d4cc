// Stand-in for the Google Mobile Ads (AdMob) SDK, under the names the app calls; not served: one plain ad, no network.
package e.e.b.b.d;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** A banner view: once loaded, a plain grey bar of its size that says "Ad". */
public class e_2 extends TextView {

    public e_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(d_2 size) {
        setMinHeight((int) (size.height * getResources().getDisplayMetrics().density));
    }

    /** Loads the banner with the request. */
    public void a(c_2 request) {
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(0xFF212121);
        setBackgroundColor(0xFFE0E0E0);
    }
}
