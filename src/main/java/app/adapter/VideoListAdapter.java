/*
 * Shows video folders either as detailed rows or as half-height folder cards, chosen by
 * showDetails, and opens the folder's video list when a card is tapped, sometimes after an
 * interstitial ad. The first entry of Driving_Main_Application.adProviders decides the path. With
 * admob, the shared AdManager interstitial is shown if loaded; with fb, the adapter's own Facebook
 * interstitial is shown if loaded. With no providers, the activity starts at once, as it does when
 * no ad is ready. Before showing an ad, a tap records the row and the card kind on the adapter,
 * and the ad-closed listeners read those fields to start the activity afterwards.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.elverix.hdplayer.fullvideoplayer.Activity.videolist_activity;
import com.elverix.hdplayer.fullvideoplayer.Main_Activity.Driving_Main_Application;
import com.elverix.hdplayer.fullvideoplayer.R;

import app.ads.AdManager;
import app.model.VideoFolder;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Built afresh in each holder constructor when the provider is fb, so it holds the ad created
     * for the most recently built holder.
     */
    public InterstitialAd interstitialAd;
    // 1 = detail card, 2 = folder card; read by the Facebook interstitial listener
    public int pendingClickType;
    /**
     * The row index saved at tap time. The ad listeners read it after the ad closes, which is why
     * it lives on the adapter and not on a holder.
     */
    public int selectedIndex;
    /**
     * Read both in onCreateViewHolder, to pick the layout, and in the holder constructor, to pick
     * views and click handlers, so the two must agree whenever a holder is built.
     */
    public boolean showDetails;
    public final int cardHeight;
    public final List<VideoFolder> videos;
    // same values as pendingClickType; read by the AdMob interstitial listener
    public int pendingAction;

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public CardView folderCard;
        /**
         * Exactly one of folderCard and detailCard is set for each holder, depending on
         * showDetails.
         */
        public ConstraintLayout detailCard;
        public final TextView durationView;
        public final ImageView thumbnail;
        /**
         * Set only in detail mode and left null for folder cards.
         */
        public TextView countView;
        public int position;
        public final TextView nameView;

        public VideoViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.imageView2);
            this.nameView = (TextView) view.findViewById(R.id.name);
            this.durationView = (TextView) view.findViewById(R.id.duration);

            // Reads the adapter's showDetails, so the branch taken here matches the layout
            // onCreateViewHolder inflated into view.
            if (showDetails) {
                this.countView = (TextView) view.findViewById(R.id.count);
                this.detailCard = (ConstraintLayout) view.findViewById(R.id.card);
                this.detailCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // A null or empty provider list skips ads entirely and falls through to
                        // the direct start in the else branch.
                        if (Driving_Main_Application.adProviders != null && Driving_Main_Application.adProviders.size() > 0) {
                            // Both fields are set before any ad is shown, because the Facebook
                            // listener reads pendingClickType and the AdMob listener reads
                            // pendingAction when the ad closes.
                            VideoViewHolder.this.getOuter().pendingClickType = 1;
                            VideoViewHolder.this.getOuter().pendingAction = 1;
                            getOuter().selectedIndex = VideoViewHolder.this.position;
                            if (Driving_Main_Application.adProviders.get(0).network.equals("admob")) {
                                // If the ad is shown, the method returns and the activity is
                                // started later by onAdClosed. If no ad is loaded, the activity
                                // starts straight away.
                                if (AdManager.interstitialAd.isLoaded()) {
                                    AdManager.interstitialAd.show();
                                    return;
                                }
                                Intent intent = new Intent(getOuter().context.getApplicationContext(), videolist_activity.class);
                                intent.putExtra("id", getOuter().videos.get(getOuter().selectedIndex).id);
                                intent.putExtra("name", getOuter().videos.get(getOuter().selectedIndex).name);
                                getOuter().context.startActivity(intent);
                            } else if (Driving_Main_Application.adProviders.get(0).network.equals("fb")) {
                                // An ad that has not been built yet and one that is still loading
                                // both lead to the direct start, so a tap never waits for an ad.
                                if (getOuter().interstitialAd == null || !getOuter().interstitialAd.isAdLoaded()) {
                                    Intent intent = new Intent(getOuter().context.getApplicationContext(), videolist_activity.class);
                                    intent.putExtra("id", getOuter().videos.get(getOuter().selectedIndex).id);
                                    intent.putExtra("name", getOuter().videos.get(getOuter().selectedIndex).name);
                                    getOuter().context.startActivity(intent);
                                    return;
                                }
                                // The activity is started afterwards by
                                // InterstitialListener.onInterstitialDismissed, using the fields
                                // set above.
                                getOuter().interstitialAd.show();
                            }
                        } else {
                            getOuter().selectedIndex = VideoViewHolder.this.position;
                            Intent intent = new Intent(getOuter().context.getApplicationContext(), videolist_activity.class);
                            intent.putExtra("id", getOuter().videos.get(getOuter().selectedIndex).id);
                            intent.putExtra("name", getOuter().videos.get(getOuter().selectedIndex).name);
                            getOuter().context.startActivity(intent);
                        }
                    }
                });
            } else {
                this.folderCard = (CardView) view.findViewById(R.id.card);
                this.folderCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        if (Driving_Main_Application.adProviders != null && Driving_Main_Application.adProviders.size() > 0) {
                            // Same flow as the detail card, tagged 2 instead of 1.
                            VideoViewHolder.this.getOuter().pendingClickType = 2;
                            VideoViewHolder.this.getOuter().pendingAction = 2;
                            getOuter().selectedIndex = VideoViewHolder.this.position;
                            if (Driving_Main_Application.adProviders.get(0).network.equals("admob")) {
                                if (AdManager.interstitialAd.isLoaded()) {
                                    AdManager.interstitialAd.show();
                                    return;
                                }
                                Intent intent = new Intent(getOuter().context.getApplicationContext(), videolist_activity.class);
                                intent.putExtra("id", getOuter().videos.get(getOuter().selectedIndex).id);
                                intent.putExtra("name", getOuter().videos.get(getOuter().selectedIndex).name);
                                getOuter().context.startActivity(intent);
                            } else if (Driving_Main_Application.adProviders.get(0).network.equals("fb")) {
                                if (getOuter().interstitialAd == null || !getOuter().interstitialAd.isAdLoaded()) {
                                    Intent intent = new Intent(getOuter().context.getApplicationContext(), videolist_activity.class);
                                    intent.putExtra("id", getOuter().videos.get(getOuter().selectedIndex).id);
                                    intent.putExtra("name", getOuter().videos.get(getOuter().selectedIndex).name);
                                    getOuter().context.startActivity(intent);
                                    return;
                                }
                                getOuter().interstitialAd.show();
                            }
                        } else {
                            getOuter().selectedIndex = VideoViewHolder.this.position;
                            Intent intent = new Intent(getOuter().context.getApplicationContext(), videolist_activity.class);
                            intent.putExtra("id", getOuter().videos.get(getOuter().selectedIndex).id);
                            intent.putExtra("name", getOuter().videos.get(getOuter().selectedIndex).name);
                            getOuter().context.startActivity(intent);
                        }
                    }
                });
            }
            // Ad wiring runs once each time a holder is created, not on each bind.
            if (Driving_Main_Application.adProviders != null && Driving_Main_Application.adProviders.size() > 0) {
                if (Driving_Main_Application.adProviders.get(0).network.equals("admob")) {
                    // The AdMob interstitial is shared through AdManager, so each new holder
                    // replaces this listener. The listener reads only adapter fields, so the
                    // result is the same whichever holder installed it.
                    AdManager.interstitialAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdClosed() {
                            // A pendingAction of 0, meaning no tap yet, starts nothing. Values 1
                            // and 2 both start the activity for the saved row.
                            if (VideoListAdapter.this.pendingAction == 1) {
                                Intent intent = new Intent(VideoListAdapter.this.context.getApplicationContext(), videolist_activity.class);
                                intent.putExtra("id", VideoListAdapter.this.videos.get(VideoListAdapter.this.selectedIndex).id);
                                intent.putExtra("name", VideoListAdapter.this.videos.get(VideoListAdapter.this.selectedIndex).name);
                                VideoListAdapter.this.context.startActivity(intent);
                                // Requests the next AdMob interstitial once the current one has
                                // been shown and closed.
                                AdManager.reloadInterstitial();
                            }
                            if (VideoListAdapter.this.pendingAction == 2) {
                                Intent intent = new Intent(VideoListAdapter.this.context.getApplicationContext(), videolist_activity.class);
                                intent.putExtra("id", VideoListAdapter.this.videos.get(VideoListAdapter.this.selectedIndex).id);
                                intent.putExtra("name", VideoListAdapter.this.videos.get(VideoListAdapter.this.selectedIndex).name);
                                VideoListAdapter.this.context.startActivity(intent);
                                AdManager.reloadInterstitial();
                            }
                        }

                        @Override
                        public void onAdLoaded() {
                        }
                    });
                } else if (Driving_Main_Application.adProviders.get(0).network.equals("fb")) {
                    // Creates a Facebook interstitial with the first provider's interstitialId and
                    // stores it on the adapter, replacing any earlier one.
                    VideoListAdapter.this.interstitialAd = new InterstitialAd(VideoListAdapter.this.context, Driving_Main_Application.adProviders.get(0).interstitialId);
                    // An exception from attaching the listener or loading is swallowed.
                    // interstitialAd then stays non-null but unloaded, and the tap handler treats
                    // it the same as having no ad.
                    try {
                        VideoListAdapter.this.interstitialAd.setAdListener(new InterstitialListener(VideoListAdapter.this));
                        VideoListAdapter.this.interstitialAd.loadAd();
                    } catch (Exception unused) {
                    }
                }
            }
        }

        final VideoListAdapter getOuter() {
            return VideoListAdapter.this;
        }
    }

    /**
     * cardHeight is halved for folder cards.
     */
    public VideoListAdapter(Context context, List<VideoFolder> list, int cardHeight, boolean showDetails) {
        this.context = context;
        this.videos = list;
        this.cardHeight = cardHeight;
        this.showDetails = showDetails;
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        if (this.showDetails) {
            view = inflater.inflate(R.layout.video_list_main, viewGroup, false);
        } else {
            view = inflater.inflate(R.layout.folder_card, viewGroup, false);
            // Example: with a cardHeight of 600, the folder card is set to 300. Integer division
            // drops the remainder, so 601 also gives 300.
            CardView cardView = (CardView) view.findViewById(R.id.card);
            ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
            layoutParams.height = this.cardHeight / 2;
            cardView.setLayoutParams(layoutParams);
        }
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
        // Saved for the click handlers, which copy it into selectedIndex when the row is tapped.
        videoViewHolder.position = i;
        videoViewHolder.nameView.setText(this.videos.get(i).name);
        Glide.with(this.context).load(this.videos.get(i).thumbnail).into(videoViewHolder.thumbnail);
        videoViewHolder.durationView.setText(this.videos.get(i).count);
        if (this.showDetails) {
            // countView exists only in the detail layout; this guard avoids touching the null
            // field in folder mode.
            videoViewHolder.countView.setText(this.videos.get(i).count);
        }
    }
}
