/*
 * Shows one media store bucket's videos and hands a tap to the player screen. onCreate applies the
 * theme, queries path, display name and duration for the bucket id taken from the launching
 * intent, and copies each row into a Playlist in videos. It then passes that list to a
 * PlaylistAdapter with the activity as listener. onPlaylistClick reads the same list by index, so
 * the list and the adapter rows must stay in the same order.
 */
package com.elverix.hdplayer.fullvideoplayer.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elverix.hdplayer.fullvideoplayer.R;

import app.adapter.PlaylistAdapter;
import app.adapter.PlaylistClickListener;
import app.model.Playlist;
import app.theme.ThemeApplier;
import app.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the videos of the bucket in the "id" extra, newest first, under the "name" extra; a tap
 * plays the video.
 */
public class videolist_activity extends AppCompatActivity implements PlaylistClickListener {

    /**
     * Filled once in onCreate and shared with the adapter, so an adapter position is also an index
     * into this list.
     */
    public final List<Playlist> videos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must be applied before setContentView so the inflated layout picks it up.
        new ThemeApplier().apply(this);
        setContentView(R.layout.videolist_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getIntent().getStringExtra("name"));
        int[] colors = getResources().getIntArray(R.array.colors);
        // The bar uses the same colours entry as the status bar colour that ThemeApplier sets, so
        // the two match.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(colors[ThemeManager.getInstance(this).getThemeIndex()]));

        String[] columns = new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION};
        // The bucket id is bound as a selection argument rather than pasted into the query text.
        // date_modified DESC puts the newest video first.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, "bucket_id =?", new String[]{getIntent().getStringExtra("id")}, "date_modified DESC");
        while (cursor.moveToNext()) {
            Playlist video = new Playlist();
            // Column positions follow the columns array: 0 is the path, 1 the display name and 2
            // the duration in ms.
            video.thumbnail = cursor.getString(0);
            video.name = cursor.getString(1);
            video.duration = cursor.getLong(2);
            videos.add(video);
        }
        // Closed once every row has been copied, since only the Playlist objects are used
        // afterwards.
        cursor.close();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rec);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new PlaylistAdapter(this, videos, this));
    }

    /** Plays the video at index from position (ms). */
    @Override
    public void onPlaylistClick(int index, long position) {
        Intent intent = new Intent(this, videoplayer_activity.class);
        // The field named thumbnail holds the video's path, so that path is what the player opens.
        intent.putExtra("path", videos.get(index).thumbnail);
        intent.putExtra("position", position);
        startActivity(intent);
    }
}
