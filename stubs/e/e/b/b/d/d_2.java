// Stand-in for the Google Mobile Ads (AdMob) SDK, under the names the app calls; not served: one plain ad, no network.
package e.e.b.b.d;

/** A banner size in dp; e_4 is the 320x50 banner. */
public class d_2 {
    public static final d_2 e_4 = new d_2(320, 50);

    public final int width;
    public final int height;

    public d_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
