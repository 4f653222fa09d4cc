// Stand-in for the Google Mobile Ads (AdMob) SDK, under the names the app calls; not served: one plain ad, no network.
package e.e.b.b.d;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * An interstitial: a(c_2) loads it and reports d() on the main looper, a() says whether one is
 * loaded, and a.b() shows it, which the user closes at once (the listener's a()).
 */
public class h {

    public final Presenter a = new Presenter();
    private a listener;
    private boolean loaded;

    public h(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    public void a(a listener) {
        this.listener = listener;
    }

    public void a(c_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.d();
                }
            }
        });
    }

    public boolean a() {
        return loaded;
    }

    public class Presenter {
        public void b() {
            loaded = false;
            if (listener != null) {
                listener.a();
            }
        }
    }
}
