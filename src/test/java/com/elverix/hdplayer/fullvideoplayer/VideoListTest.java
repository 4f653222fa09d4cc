/*
 * Tests, under Robolectric, the path from the folder list to a folder's video list and then to the
 * player. Each test follows the Intents the app starts, checks their extras, and builds the next
 * screen from them by hand, because Robolectric records started activities instead of launching
 * them. setUp first writes four MP4 files under two folders of a temporary root with Device.mp4,
 * then calls Device.register on that root and grants storage permissions. The helper openCamera
 * walks from folderlistactivity to videolist_activity for Camera. The last test builds the player
 * straight from an Intent to check its back dialog.
 */
package com.elverix.hdplayer.fullvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elverix.hdplayer.fullvideoplayer.Activity.folderlistactivity;
import com.elverix.hdplayer.fullvideoplayer.Activity.videolist_activity;
import com.elverix.hdplayer.fullvideoplayer.Activity.videoplayer_activity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

import app.adapter.VideoListAdapter;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private File second;

    @Before
    public void setUp() throws Exception {
        File camera = new File(temp.getRoot(), "Camera");
        // The third argument matches the lengths the list later shows (45_000 ms as 0:45), and the
        // fourth gives the order long, middle, short that the newest-first list must show.
        Device.mp4(camera, "short.mp4", 45_000, 1_000_000L);
        Device.mp4(camera, "long.mp4", 3_725_000, 3_000_000L);
        // second keeps middle.mp4, which lands in row 1 once sorted, and its parent folder yields
        // the id checked in openCamera.
        second = Device.mp4(camera, "middle.mp4", 125_000, 2_000_000L);
        // A second folder, so the folder list has two rows and openCamera must find the Camera row
        // among them.
        Device.mp4(new File(temp.getRoot(), "Movies"), "film.mp4", 60_000, 5_000_000L);
        Device.register(temp.getRoot());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static RecyclerView.ViewHolder row(android.app.Activity activity, int index) {
        return ((RecyclerView) activity.findViewById(R.id.rec)).findViewHolderForAdapterPosition(index);
    }

    private videolist_activity openCamera() {
        folderlistactivity folders = Robolectric.buildActivity(folderlistactivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The test does not fix the folder order, so the Camera row is chosen by the name of the
        // adapter's first item: 0 if that name is Camera, else 1.
        int camera = ((VideoListAdapter) folders.recyclerView.getAdapter()).videos.get(0).name.equals("Camera") ? 0 : 1;
        row(folders, camera).itemView.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(videolist_activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Camera", intent.getStringExtra("name"));
        // The id extra is the lower-cased folder path's hashCode as a decimal string, the same
        // form as the bucket_id that MediaProvider.scan stores.
        assertEquals(String.valueOf(second.getParent().toLowerCase().hashCode()), intent.getStringExtra("id"));
        return Robolectric.buildActivity(videolist_activity.class, intent).setup().get();
    }

    private static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void folderTapListsThatFoldersVideosNewestFirstWithTheirLengths() {
        videolist_activity list = openCamera();
        assertEquals("Camera", list.getTitle().toString());
        // Three of the four files, since film.mp4 is in Movies.
        assertEquals(3, list.videos.size());
        assertEquals("long.mp4", text(row(list, 0), R.id.name));
        // 3_725_000 ms is 3725 s, which is 1 h, 2 min and 5 s, shown as "1:02:05"; lengths under
        // an hour drop the hour part, as in 2:05.
        assertEquals("1:02:05", text(row(list, 0), R.id.duration));
        assertEquals("middle.mp4", text(row(list, 1), R.id.name));
        assertEquals("2:05", text(row(list, 1), R.id.duration));
        assertEquals("0:45", text(row(list, 2), R.id.duration));
    }

    @Test
    public void folderWithoutVideosListsNone() {
        // An id that no video carries; the list must come out empty and the screen must not fail.
        Intent intent = new Intent(app, videolist_activity.class).putExtra("id", "0").putExtra("name", "Empty");
        assertEquals(0, Robolectric.buildActivity(videolist_activity.class, intent).setup().get().videos.size());
    }

    @Test
    public void tapOnTheSecondVideoPlaysItsFile() {
        videolist_activity list = openCamera();
        // Row 1 is middle.mp4 after newest-first sorting, so the player must get second's path.
        row(list, 1).itemView.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        videoplayer_activity player = Robolectric.buildActivity(videoplayer_activity.class, intent).setup().get();
        ShadowVideoView video = shadowOf(player.videoView);
        assertEquals(second.getPath(), video.getVideoPath());
        // With no position extra in the Intent, playback starts at 0 and in the START state.
        assertEquals(0, player.videoView.getCurrentPosition());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void backAsksThenCancelKeepsPlayingAndExitClosesThePlayer() {
        // Built directly with a path and a 7000 ms position, skipping the lists, to check that the
        // player starts from the given point.
        Intent intent = new Intent(app, videoplayer_activity.class).putExtra("path", second.getPath()).putExtra("position", 7000L);
        videoplayer_activity player = Robolectric.buildActivity(videoplayer_activity.class, intent).setup().get();
        assertEquals(7000, player.videoView.getCurrentPosition());

        // Back shows an AlertDialog instead of closing at once; its negative button must close the
        // dialog and leave the video playing.
        player.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(player.isFinishing());
        assertEquals(ShadowVideoView.START, shadowOf(player.videoView).getCurrentVideoState());

        player.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button must finish the activity and leave the video in the STOP state.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(player.isFinishing());
        assertEquals(ShadowVideoView.STOP, shadowOf(player.videoView).getCurrentVideoState());
    }
}
