// Stand-in for the Google Mobile Ads (AdMob) SDK, under the names the app calls; not served: one plain ad, no network.
package e.e.b.b.d;

/** An ad request; built by c_2.a. */
public class c_2 {

    public static class a {
        public c_2 a() {
            return new c_2();
        }
    }
}
