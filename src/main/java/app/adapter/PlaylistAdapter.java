/*
 * Binds a list of Playlist models to cards that show a thumbnail, a name and a duration, and
 * forwards taps to a PlaylistClickListener. Each holder keeps the position from its last bind, so
 * the click handler reports the row that is currently on screen. The list is stored by reference,
 * not copied, so the caller must call a notify method after changing it before the rows update.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elverix.hdplayer.fullvideoplayer.R;

import app.model.Playlist;

import java.util.List;

/**
 * Lists playlists. A click passes the row's position and 0L to clickListener.
 */
public class PlaylistAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final PlaylistClickListener clickListener;
    public final List<Playlist> playlists;

    public class PlaylistViewHolder extends RecyclerView.ViewHolder {
        public final TextView durationView;
        public final TextView titleView;
        public final ImageView thumbnail;
        /**
         * Refreshed on every bind and read in the click handler.
         */
        public int position;

        public PlaylistViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.thumb);
            this.titleView = (TextView) view.findViewById(R.id.name);
            this.durationView = (TextView) view.findViewById(R.id.duration);

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    // The receiver gets only an index into playlists, not the playlist itself, so
                    // it must resolve the index against the same list.
                    getOuter().clickListener.onPlaylistClick(PlaylistViewHolder.this.position, 0L);
                }
            });
        }

        final PlaylistAdapter getOuter() {
            return PlaylistAdapter.this;
        }
    }

    public PlaylistAdapter(Context context, List<Playlist> list, PlaylistClickListener clickListener) {
        this.context = context;
        this.playlists = list;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return this.playlists.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PlaylistViewHolder(LayoutInflater.from(this.context).inflate(R.layout.playlist_card, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PlaylistViewHolder playlistViewHolder = (PlaylistViewHolder) viewHolder;
        playlistViewHolder.position = i;
        // Glide loads the thumbnail asynchronously and cancels any earlier load targeting the same
        // ImageView, so a recycled row does not end up showing the previous row's image.
        Glide.with(this.context).load(this.playlists.get(i).thumbnail).into(playlistViewHolder.thumbnail);
        playlistViewHolder.titleView.setText(this.playlists.get(i).name);
        playlistViewHolder.durationView.setText(this.playlists.get(i).getDuration());
    }
}
