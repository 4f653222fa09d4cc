/*
 * Robolectric tests of the folder list screen over a store of three videos in two folders. setUp
 * builds that store and grants storage permissions, so launch shows two rows unless a test denies
 * a permission first. The helpers read rows through the VideoListAdapter, press toolbar items by
 * id and read the bar's colour. Each test gets a new Application, so ThemeManager rebuilds its
 * instance and stored choices such as grid mode carry over only between relaunches within one
 * test.
 */
package com.elverix.hdplayer.fullvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.MenuItem;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.MediaProvider;
import com.elverix.hdplayer.fullvideoplayer.Activity.folderlistactivity;
import com.elverix.hdplayer.fullvideoplayer.Main_Activity.Driving_Main_Application;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.adapter.VideoListAdapter;
import app.model.VideoFolder;
import app.theme.ThemeManager;

@RunWith(RobolectricTestRunner.class)
public class FolderScreenTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private File root;
    private File newest;
    private MediaProvider media;

    @Before
    public void setUp() throws Exception {
        root = temp.newFolder();
        // Camera gets two videos, modified at 1000000 and 9000000 ms, and the later one must
        // become the folder's thumbnail.
        Device.mp4(new File(root, "Camera"), "old.mp4", 5000, 1_000_000L);
        newest = Device.mp4(new File(root, "Camera"), "new.mp4", 5000, 9_000_000L);
        // Movies gets one video, which makes two buckets in all.
        Device.mp4(new File(root, "Movies"), "film.mp4", 5000, 5_000_000L);
        media = Device.register(root);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Idling after setup lets work the screen posts finish before the asserts run.
     */
    private ActivityController<folderlistactivity> launch() {
        ActivityController<folderlistactivity> screen = Robolectric.buildActivity(folderlistactivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static VideoListAdapter folders(folderlistactivity activity) {
        return (VideoListAdapter) activity.recyclerView.getAdapter();
    }

    private static void toolbarItem(folderlistactivity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar2)).getMenu().performIdentifierAction(id, 0);
    }

    private static int barColor(folderlistactivity activity) {
        // The cast requires the bar's background to be a plain ColorDrawable.
        return ((ColorDrawable) activity.findViewById(R.id.toolbar2).getBackground()).getColor();
    }

    @Test
    public void launcherOpensFolderScreenWithItsBarAndDrawer() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(folderlistactivity.class.getName(), launcher.getComponent().getClassName());
        assertTrue(app instanceof Driving_Main_Application);

        folderlistactivity activity = launch().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar2);
        assertEquals("Video folders", toolbar.getTitle().toString());
        // No theme has been stored yet, so the default index 11 picks the bar colour.
        assertEquals(activity.getResources().getIntArray(R.array.colors)[11], barColor(activity));
        assertTrue(toolbar.getNavigationIcon() != null);
        assertTrue(activity.navigationView.getMenu().findItem(R.id.vfolder).isChecked());
    }

    @Test
    public void listsOneEntryPerBucketFromItsNewestVideo() {
        folderlistactivity activity = launch().get();
        assertEquals(2, folders(activity).getItemCount());
        // The tests don't fix folder order, so Camera is found by its name.
        VideoFolder camera = folders(activity).videos.get(0).name.equals("Camera") ? folders(activity).videos.get(0) : folders(activity).videos.get(1);
        assertEquals("2 Items", camera.count);
        // The thumbnail is the video with the latest modified time, 9000000, not the first one
        // scanned.
        assertEquals(newest.getPath(), camera.thumbnail);
        // The expected id is the string form of the hashCode of the lower-cased parent path.
        assertEquals(String.valueOf(newest.getParent().toLowerCase().hashCode()), camera.id);
    }

    @Test
    public void emptyMediaStoreListsNoFolders() throws Exception {
        // Registering over an empty folder replaces the store that setUp built.
        Device.register(temp.newFolder());
        assertEquals(0, folders(launch().get()).getItemCount());
    }

    @Test
    public void deniedPermissionShowsDialogWhoseButtonsCancelOrOpenSettings() {
        // Denying one of the two is enough for the screen to ask for both, as the length check
        // below shows.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        folderlistactivity activity = launch().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Drops any start queued during launch, so the null check below sees only what the dialog
        // buttons start.
        shadowOf(app).clearNextStartedActivities();
        assertEquals(1, request.requestCode);
        assertEquals(2, request.requestedPermissions.length);
        // No adapter exists until permission is granted.
        assertNull(activity.recyclerView.getAdapter());

        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Need Permissions", shadowOf(dialog).getTitle().toString());
        // Cancel only dismisses the dialog and starts nothing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // A cancelled request has no results: the dialog again.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[0]);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Positive opens this package's details page in the system settings.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void grantedPermissionLoadsFolders() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        folderlistactivity activity = launch().get();
        // A granted result loads the folders in the same screen without a relaunch; a single
        // granted entry is enough.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(2, folders(activity).getItemCount());
    }

    @Test
    public void gridToggleSwapsLayoutAndIconAndIsKeptAfterRestart() {
        folderlistactivity activity = launch().get();
        toolbarItem(activity, R.id.grid);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanCount());
        RecyclerView.ViewHolder card = activity.recyclerView.findViewHolderForAdapterPosition(0);
        // Grid cards are half the screen width tall: a 720-pixel-wide screen gives 360-pixel
        // cards.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 2, card.itemView.getLayoutParams().height);
        MenuItem grid = ((Toolbar) activity.findViewById(R.id.toolbar2)).getMenu().findItem(R.id.grid);
        // In grid mode the item's icon switches to the list drawable.
        assertEquals(R.drawable.list, shadowOf(grid.getIcon()).getCreatedFromResId());
        assertTrue(ThemeManager.getInstance(app).preferences.getBoolean("main_view_type", false));

        // A fresh screen reads the stored flag and starts as a grid.
        activity = launch().get();
        assertTrue(activity.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        // Toggling again leaves the grid and stores false.
        toolbarItem(activity, R.id.grid);
        assertFalse(activity.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertFalse(ThemeManager.getInstance(app).isGridView());
    }

    @Test
    public void refreshAndPullReloadAnAddedFolder() throws Exception {
        folderlistactivity activity = launch().get();
        // The new folder enters the store after launch, so only a new query can show it.
        media.scan(Device.mp4(new File(root, "Clips"), "clip.mp4", 5000, 2_000_000L).getParentFile());
        toolbarItem(activity, R.id.refresh);
        assertEquals(3, folders(activity).getItemCount());

        media.scan(Device.mp4(new File(root, "Shows"), "show.mp4", 5000, 3_000_000L).getParentFile());
        // Pull runs the real drag gesture, after which the spinner must have stopped.
        Device.pull(activity.swipeRefresh);
        assertEquals(4, folders(activity).getItemCount());
        assertFalse(activity.swipeRefresh.isRefreshing());
    }

    /** The media provider, keeping each cursor that it hands out. */
    public static class KeepingMediaProvider extends MediaProvider {
        /**
         * Static, so the test can reach it; it outlives provider instances and is cleared at the
         * start of the test.
         */
        static final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            cursors.add(cursor);
            return cursor;
        }
    }

    @Test
    public void loadAndRefreshCloseEveryCursorTheyOpen() {
        KeepingMediaProvider.cursors.clear();
        // Replaces the setUp provider under "media", scanning the same files.
        Robolectric.setupContentProvider(KeepingMediaProvider.class, "media").scan(root);
        toolbarItem(launch().get(), R.id.refresh);
        // A launch plus one refresh opens six queries in all, so a change to how many queries a
        // load makes changes this count.
        assertEquals(6, KeepingMediaProvider.cursors.size());
        for (Cursor cursor : KeepingMediaProvider.cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void shareSendsTheStoreLink() {
        folderlistactivity activity = launch().get();
        toolbarItem(activity, R.id.share);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The link ends with the package name, so it follows the app's package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + app.getPackageName()));
    }

    @Test
    public void nightSwitchStoresThirteenOrElevenAndRecolours() {
        ActivityController<folderlistactivity> screen = launch();
        Switch night = (Switch) screen.get().navigationView.getMenu().findItem(R.id.night).getActionView();
        // The default index 11 leaves the switch unchecked.
        assertFalse(night.isChecked());
        night.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // commit writes synchronously, so the stored value can be read straight after the click.
        assertEquals(13, ThemeManager.getInstance(app).getThemeIndex());
        folderlistactivity recreated = screen.get();
        assertEquals(app.getResources().getIntArray(R.array.colors)[13], barColor(recreated));
        // The switch is read again from this screen, where index 13 must show as checked.
        night = (Switch) recreated.navigationView.getMenu().findItem(R.id.night).getActionView();
        assertTrue(night.isChecked());

        night.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Switching off stores 11, the same value as the unset default.
        assertEquals(11, ThemeManager.getInstance(app).getThemeIndex());
        assertEquals(app.getResources().getIntArray(R.array.colors)[11], barColor(screen.get()));
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        folderlistactivity activity = launch().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation, so the drawer is fully open before back is pressed.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // Frames let the closing animation finish before isDrawerOpen is read.
        Device.frames(drawer.getRootView());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Back went to the drawer only, so the screen stays open.
        assertFalse(activity.isFinishing());
    }
}
