/*
 * Plays one video full-screen and confirms before leaving. onCreate sets the path, seeks to the
 * passed position and starts playback. onBackPressed swaps the default finish for a dialog whose
 * button listeners are built with this activity. onExitConfirmed is the static exit step that ends
 * playback and then the screen.
 */
package com.elverix.hdplayer.fullvideoplayer.Activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.elverix.hdplayer.fullvideoplayer.R;

import app.dialog.listener.CancelDialogListener;
import app.dialog.listener.ExitConfirmListener;
import app.theme.ThemeApplier;

/**
 * Plays the video in the "path" extra from the "position" extra (ms); back asks before leaving.
 */
public class videoplayer_activity extends AppCompatActivity {

    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new ThemeApplier().apply(this);
        setContentView(R.layout.videoplayer_activity);

        videoView = (VideoView) findViewById(R.id.video);
        videoView.setVideoPath(getIntent().getStringExtra("path"));
        // The long extra is cast to int for seekTo, so positions above Integer.MAX_VALUE ms wrap.
        // A missing extra starts playback at 0.
        videoView.seekTo((int) getIntent().getLongExtra("position", 0L));
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        // Because super is not called, back alone never closes the screen here; only the dialog's
        // outcome can.
        new AlertDialog.Builder(this)
                .setTitle("Exit")
                .setMessage("Stop playing this video?")
                .setPositiveButton("Exit", new ExitConfirmListener(this))
                .setNegativeButton("Cancel", new CancelDialogListener(this))
                .show();
    }

    /**
     * Static, with the activity passed in, so code holding only a reference to the activity can
     * end it. Playback is stopped before finish.
     */
    public static void onExitConfirmed(videoplayer_activity activity) {
        activity.videoView.stopPlayback();
        activity.finish();
    }
}
