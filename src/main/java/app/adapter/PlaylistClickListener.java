/*
 * Lets a video list tell its screen which row was tapped and the position to start that video
 * from.
 */
package app.adapter;

/**
 * Told which video of a list was picked, and the position to play it from.
 */
public interface PlaylistClickListener {
    void onPlaylistClick(int index, long position);
}
