/*
 * Robolectric tests of the folder screen's ads under three provider setups: the list the
 * application reads from its own resource, a single fb provider set after start, and an empty
 * list. setUp gives the media store two folders with one video each and grants storage
 * permissions, so the list shows two rows without a permission request. started() turns the next
 * started intent into its short class name plus the id extra. opened() builds the same text from
 * the adapter's row, so a folder tap can be checked without knowing how ids are computed.
 */
package com.elverix.hdplayer.fullvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elverix.hdplayer.fullvideoplayer.Activity.folderlistactivity;
import com.elverix.hdplayer.fullvideoplayer.Activity.theme_activity;
import com.elverix.hdplayer.fullvideoplayer.Main_Activity.Driving_Main_Application;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import app.adapter.VideoListAdapter;
import app.ads.AdManager;
import app.ads.ThemeInterstitial;
import app.config.AdProvider;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Device.mp4(new File(temp.getRoot(), "Camera"), "clip.mp4", 5000, 1_000_000L);
        Device.mp4(new File(temp.getRoot(), "Movies"), "film.mp4", 5000, 2_000_000L);
        Device.register(temp.getRoot());
        // With both permissions granted, the screen loads folders at once instead of asking for
        // them.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Consumes the next started intent. When nothing was started, getComponent on null throws, so
     * each assert also proves that a start happened.
     */
    private String started() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent.getComponent().getShortClassName() + (intent.hasExtra("id") ? " " + intent.getStringExtra("id") : "");
    }

    /**
     * Builds the expected started() text for a row from the adapter's own folder id.
     */
    private static String opened(folderlistactivity activity, int row) {
        return ".Activity.videolist_activity " + ((VideoListAdapter) activity.recyclerView.getAdapter()).videos.get(row).id;
    }

    /**
     * Clicks the laid-out row's item view, which goes through the row's click listener as a finger
     * would.
     */
    private static void tapFolder(folderlistactivity activity, int row) {
        activity.recyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /**
     * Fires the drawer's theme item through its menu without opening the drawer.
     */
    private static void themeItem(folderlistactivity activity) {
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_theme, 0);
    }

    /**
     * Reads the title text that the native banner bound inside its container.
     */
    private static String nativeBannerTitle(Activity activity) {
        return ((TextView) activity.findViewById(R.id.native_banner_ad_container).findViewById(R.id.native_ad_title)).getText().toString();
    }

    @Test
    public void admobShowsTheHudAndTheBannerAndOpensTheThemeScreenAndTheLastFolderOnAnInterstitialsClose() {
        folderlistactivity activity = Robolectric.buildActivity(folderlistactivity.class).setup().get();
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        // Runs 3.5 s of queued main-looper work, by the end of which the launch dialog must have
        // been dismissed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertFalse(hud.isShowing());
        assertTrue(((ViewGroup) activity.findViewById(R.id.l_adview)).getChildAt(0) instanceof AdView);

        // No ad loads here, so the theme item and a folder open at once.
        themeItem(activity);
        // Under Robolectric no ad loads, so the theme item starts the theme screen at once.
        // Closing the ad afterwards starts it a second time, which the second started() sees.
        assertFalse(ThemeInterstitial.interstitialAd.isLoaded());
        assertEquals(".Activity.theme_activity", started());
        ThemeInterstitial.interstitialAd.getAdListener().onAdClosed();
        assertEquals(".Activity.theme_activity", started());

        // Each tap on an unloaded ad opens its folder at once.
        tapFolder(activity, 0);
        assertEquals(opened(activity, 0), started());
        tapFolder(activity, 1);
        assertEquals(opened(activity, 1), started());
        // AdManager's close listener opens the folder tapped last, row 1, not row 0.
        AdManager.interstitialAd.getAdListener().onAdClosed();
        assertEquals(opened(activity, 1), started());
    }

    @Test
    public void facebookBindsNativeBannersAndShowsAnInterstitialBeforeTheThemeScreenAndAFolder() throws Exception {
        // Set after the application has already read its file, so the override steers only the
        // screens built below. An entry with no ids is accepted by read.
        Driving_Main_Application.adProviders = AdProvider.read(new ByteArrayInputStream("[{\"network\": \"fb\"}]".getBytes()));
        folderlistactivity activity = Robolectric.buildActivity(folderlistactivity.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Running the looper lets the native banner bind before its title is read.
        idle();
        assertEquals("Sample advertiser", nativeBannerTitle(activity));

        // The screen's own interstitial reports loaded before the theme item and no longer
        // afterwards, and the theme screen still starts.
        assertTrue(activity.interstitialAd.isAdLoaded());
        themeItem(activity);
        assertFalse(activity.interstitialAd.isAdLoaded());
        assertEquals(".Activity.theme_activity", started());

        VideoListAdapter folders = (VideoListAdapter) activity.recyclerView.getAdapter();
        // The folder adapter has an interstitial of its own, which a row tap uses the same way.
        assertTrue(folders.interstitialAd.isAdLoaded());
        tapFolder(activity, 1);
        assertFalse(folders.interstitialAd.isAdLoaded());
        assertEquals(opened(activity, 1), started());

        // The theme screen binds a native banner of its own into a container with the same ids.
        theme_activity theme = Robolectric.buildActivity(theme_activity.class).setup().get();
        idle();
        assertEquals("Sample advertiser", nativeBannerTitle(theme));
    }

    @Test
    public void withoutAProviderThereIsNoHudNoAdAndEverythingOpensAtOnce() {
        // Replaces the list after the application has started, so the application's own size check
        // has already passed. The screen must cope with an empty list.
        Driving_Main_Application.adProviders = new ArrayList<>();
        folderlistactivity activity = Robolectric.buildActivity(folderlistactivity.class).setup().get();
        // Robolectric clears dialogs between tests, so null here means no dialog was shown at all
        // during this launch.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.l_adview)).getChildCount());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.native_banner_ad_container)).getChildCount());

        themeItem(activity);
        assertEquals(".Activity.theme_activity", started());
        tapFolder(activity, 0);
        assertEquals(opened(activity, 0), started());
    }
}
