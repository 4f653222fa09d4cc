/*
 * Reacts to a Facebook interstitial owned by a VideoListAdapter. When the user dismisses the ad,
 * it opens the folder view for the row the adapter recorded before showing the ad, then loads the
 * next interstitial. It reads pendingClickType, selectedIndex, videos, context and interstitialAd
 * directly from the adapter, so the adapter must set the click type and index before calling
 * show().
 */
package app.adapter;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.elverix.hdplayer.fullvideoplayer.Activity.videolist_activity;

public class InterstitialListener implements InterstitialAdListener {

    public final VideoListAdapter parent;

    public InterstitialListener(VideoListAdapter parent) {
        this.parent = parent;
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Value 1 comes from a detail-card tap and 2 from a folder-card tap. Any other value, such
        // as the default 0, starts nothing.
        if (parent.pendingClickType == 1) {
            Intent intent = new Intent(parent.context.getApplicationContext(), videolist_activity.class);
            intent.putExtra("id", parent.videos.get(parent.selectedIndex).id);
            intent.putExtra("name", parent.videos.get(parent.selectedIndex).name);
            parent.context.startActivity(intent);
            // Reloads the same InterstitialAd object so that a later tap can show another ad.
            parent.interstitialAd.loadAd();
        }
        if (parent.pendingClickType == 2) {
            Intent intent = new Intent(parent.context.getApplicationContext(), videolist_activity.class);
            intent.putExtra("id", parent.videos.get(parent.selectedIndex).id);
            intent.putExtra("name", parent.videos.get(parent.selectedIndex).name);
            parent.context.startActivity(intent);
            parent.interstitialAd.loadAd();
        }
    }
}
