/*
 * Shows the device's video folders as a vertical list or a two-column grid, with a navigation
 * drawer, a theme switch, ads and storage-permission handling around it. onCreate applies the
 * stored theme and, when at least one ad provider is configured, sets up ads. It then loads the
 * folders at once or asks for storage permission first; the answer comes back through
 * onRequestPermissionsResult. loadVideoFolders queries MediaStore once for the distinct bucket
 * ids, then once per bucket for its newest video, and hands the resulting VideoFolder list to
 * VideoListAdapter. The theme index captured in onCreate is compared in onResume, so any change to
 * the stored index recreates the screen.
 */
package com.elverix.hdplayer.fullvideoplayer.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.material.navigation.NavigationView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.elverix.hdplayer.fullvideoplayer.Main_Activity.Driving_Main_Application;
import com.elverix.hdplayer.fullvideoplayer.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import app.ads.MainInterstitial;
import app.ads.ThemeInterstitial;
import app.config.AdSettings;
import app.model.VideoFolder;
import app.theme.ThemeManager;
import app.theme.ThemeApplier;
import app.adapter.VideoListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class folderlistactivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public ThemeManager settings;
    public NavigationView navigationView;
    /**
     * Besides the onResume check, this index picks the action bar colour and decides the drawer
     * switch state, which is checked only for 13.
     */
    public int themeIndex;
    /**
     * Colour resource array indexed by themeIndex; the stored index must lie within its bounds or
     * setting the bar colour throws.
     */
    public int[] colors;
    /**
     * The native banner currently loading or shown; onAdLoaded binds only when the loaded ad is
     * this same instance.
     */
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout adContainer;
    public LinearLayout adView;
    /**
     * Set only in the fb branch, so it stays null with the admob network or with no provider;
     * onNavigationItemSelected checks for null before using it.
     */
    public InterstitialAd interstitialAd;

    /**
     * Back first closes an open drawer; only when the drawer is closed does the activity handle
     * back normally.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout;
        drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * ThemeApplier runs before setContentView, ahead of any view inflation. recyclerView and
     * settings must be assigned before the first loadVideoFolders call below, because that method
     * sets the adapter on recyclerView and the grid mode comes from settings.
     */
    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new ThemeApplier().apply(this);
        setContentView(R.layout.activity_main2);

        // Ads are set up only when the provider list exists and holds an entry; the first entry
        // alone decides the network and the unit ids.
        if (Driving_Main_Application.adProviders != null && Driving_Main_Application.adProviders.size() > 0) {
            // The main interstitial is created and starts loading whichever network the first
            // provider names.
            MainInterstitial.interstitialAd = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
            MainInterstitial.interstitialAd.setAdUnitId(Driving_Main_Application.adProviders.get(0).admobInterstitialId);
            MainInterstitial.load();
            // The dialog shows progress 90 of 100 and is made non-cancellable while showing; a
            // timer dismisses it, not the end of folder loading.
            final KProgressHUD dialog = new KProgressHUD(this);
            dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            dialog.setLabel("Loading Videos");
            dialog.setMaxProgress(100);
            dialog.show();
            dialog.setProgress(90);
            if (dialog.isShowing()) {
                dialog.setCancellable(false);
            }

            Handler handler = new Handler();
            Runnable dismissTask = new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            };
            // Dismisses the dialog 3500 ms after posting, however long the folder query takes.
            handler.postDelayed(dismissTask, 3500L);
            if (Driving_Main_Application.adProviders.get(0).network.equals("admob")) {
                // Closing the theme interstitial opens theme_activity and starts loading the next
                // ad, so an ad shown from the drawer leads on to the theme screen.
                ThemeInterstitial.interstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(folderlistactivity.this.getApplicationContext(), theme_activity.class);
                        startActivity(intent);
                        ThemeInterstitial.load();
                    }

                    @Override
                    public void onAdLoaded() {

                    }

                });
                loadAdmobBanner();
            } else if (Driving_Main_Application.adProviders.get(0).network.equals("fb")) {
                // The fb branch loads an interstitial and a native banner; the admob banner is not
                // loaded here.
                loadInterstitialAd();
                loadNativeBannerAd();
            }
        }

        // Must be found before any loadVideoFolders call, since that method sets the layout
        // manager and adapter on it.
        recyclerView = (RecyclerView) findViewById(R.id.rec);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Video folders");

        // themeIndex keeps the stored index from creation time; onResume compares against it to
        // decide on recreating.
        themeIndex = ThemeManager.getInstance(this).getThemeIndex();
        // Used for the grid-or-list mode on every reload and for storing the new mode when the
        // grid item is toggled.
        settings = ThemeManager.getInstance(getApplicationContext());
        colors = getResources().getIntArray(R.array.colors);
        // requireNonNull fails fast if setSupportActionBar left no action bar; colors[themeIndex]
        // gives the bar colour, e.g. index 11 uses the twelfth entry.
        Objects.requireNonNull(getSupportActionBar()).setBackgroundDrawable(new ColorDrawable(colors[themeIndex]));

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
        // Loading runs synchronously on the UI thread, so the spinner can be cleared right after
        // the reload returns.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadVideoFolders(settings.isGridView());
                swipeRefresh.setRefreshing(false);
            }
        });

        // Before API 23 permissions are granted at install, so folders load at once; from API 23
        // loading waits until WRITE_EXTERNAL_STORAGE is granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadVideoFolders(settings.isGridView());
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadVideoFolders(settings.isGridView());
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showPermissionDialog();
        } else {
            // Request code 1 is the only code that onRequestPermissionsResult handles.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }

        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // Sync the drawer indicator with the current drawer state.
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        // Marks the folder entry as the current drawer item.
        navigationView.setCheckedItem(R.id.vfolder);
        MenuItem menuItem = navigationView.getMenu().findItem(R.id.night);
        // The Switch is created here and read back from the same item on the next line to attach
        // the listener.
        menuItem.setActionView(new Switch(this));

        Switch aSwitch = (Switch) navigationView.getMenu().findItem(R.id.night).getActionView();
        // The creation-time index sets the initial state, e.g. 13 starts checked and 11 starts
        // unchecked.
        if (themeIndex == 13) {
            aSwitch.setChecked(true);
        } else {
            aSwitch.setChecked(false);
        }
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if(isChecked){

                    ThemeManager.getInstance(folderlistactivity.this.getApplicationContext()).setThemeIndex(13);
                    // Calling onResume directly triggers its theme check, which recreates the
                    // screen because the index now differs from themeIndex.
                    folderlistactivity.this.onResume();
                }else{
                    // Example: created with 13, unchecking stores 11, which differs, so the screen
                    // recreates; created with 11, checking stores 13 and it recreates the same
                    // way.
                    ThemeManager.getInstance(folderlistactivity.this.getApplicationContext()).setThemeIndex(11);
                    folderlistactivity.this.onResume();
                }

            }
        });
    }

    /**
     * The grid item shows the icon of the mode it switches to: the list icon in grid mode, the
     * grid icon in list mode.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.list_toolbar, menu);
        MenuItem gridSwitcher = menu.findItem(R.id.grid);
        if (settings.isGridView()) {
            gridSwitcher.setIcon(R.drawable.list);
        } else {
            gridSwitcher.setIcon(R.drawable.grid);
        }
        return true;
    }

    /**
     * Items are matched by separate ifs, and every path ends by returning super's result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            loadVideoFolders(settings.isGridView());
        }

        if (item.getItemId() == R.id.share) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // Sends plain text containing a store link built from this app's package name to any
            // app that handles ACTION_SEND.
            intent.putExtra(Intent.EXTRA_TEXT, "Hey check out this Video Player App on Play Store at: https://play.google.com/store/apps/details?id=" + getPackageName());
            intent.setType("text/plain");
            startActivity(intent);
        }

        if (item.getItemId() == R.id.grid) {
            // Toggle example in grid mode: reload as a list, show the grid icon and store false
            // under main_view_type. commit writes the preference synchronously.
            if (settings.isGridView()) {
                loadVideoFolders(false);
                item.setIcon(R.drawable.grid);
                settings.preferences.edit().putBoolean("main_view_type", false).commit();
            } else {
                loadVideoFolders(true);
                item.setIcon(R.drawable.list);
                settings.preferences.edit().putBoolean("main_view_type", true).commit();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only request code 1 is handled; an empty result or a first entry that is not granted leads
     * to the settings dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadVideoFolders(settings.isGridView());
                } else {
                    showPermissionDialog();
                }
            }
        }
    }

    /**
     * Also called directly from the drawer switch. recreate reruns onCreate, which re-reads the
     * index, recolours the bar and reloads the folders.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (themeIndex != ThemeManager.getInstance(this).getThemeIndex())
            folderlistactivity.this.recreate();
    }

    /**
     * Both buttons cancel the dialog; only the positive one goes on to this app's system settings
     * page, where storage access must be granted by hand.
     */
    public final void showPermissionDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.cancel();
                goToSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    public final void goToSettings() {
        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI built from getPackageName selects this app's details page.
        myAppSettings.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(myAppSettings);
    }

    /**
     * Every call rebuilds the list from scratch: it runs its MediaStore queries on the calling
     * thread, then replaces the RecyclerView's layout manager and adapter.
     */
    @SuppressLint("NewApi")
    public final void loadVideoFolders(boolean gridMode) {
        /* initializing a RecyclerView with the Adapter class */
        VideoListAdapter videoListAdapter;
        GridLayoutManager gridLayoutManager;
        LinearLayoutManager linearLayoutManager;
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getRealMetrics measures the full display including system decoration areas; its width is
        // passed to the adapter.
        display.getRealMetrics(outMetrics);

        int widthPixels = outMetrics.widthPixels;
        Context mContext = getApplicationContext();
        Cursor cur = mContext.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.BUCKET_ID},
                null,
                null,
                null);
        // The LinkedHashSet drops duplicates but keeps first-seen order, e.g. ids A, B, A, C yield
        // A, B, C, which becomes the folder order.
        Set<String> set = new LinkedHashSet<String>();
        // Collect the distinct bucket ids of all videos.
        String bucketId;
        while (cur.moveToNext()) {
            bucketId = cur.getString(0);
            set.add(bucketId);
        }
        cur.close();

        List<String> bucketIds = new ArrayList<>(set);
        String columns[] = new String[]{MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_ID};
        ArrayList<VideoFolder> listFolder = new ArrayList<>();
        for (int i = 0; i < bucketIds.size(); i++) {
            // Create a new cursor to get the data on the folder (id, name, latest video, number of videos).
            Cursor cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, "bucket_id =?", new String[]{bucketIds.get(i)}, "date_modified DESC");
            // The break after one row makes this loop act as an if: only the newest row is read,
            // and a bucket with no rows adds no folder.
            while (cursor.moveToNext()) {
                //Generate information for that folder.
                VideoFolder videoFolder = new VideoFolder();
                videoFolder.name = cursor.getString(0);
                // DATA of the newest video serves as the folder thumbnail.
                videoFolder.thumbnail = cursor.getString(1);
                videoFolder.id = cursor.getString(2);
                // getCount is the total number of rows in this bucket, e.g. 7 videos give "7
                // Items".
                videoFolder.count = "" + cursor.getCount() + " Items";
                listFolder.add(videoFolder);
                break;
            }
            cursor.close();
        }
        if (gridMode) {
            // The adapter's flag is false for grid and true for list; grid mode uses two columns.
            videoListAdapter = new VideoListAdapter(this, listFolder, widthPixels, false);
            gridLayoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            videoListAdapter = new VideoListAdapter(this, listFolder, widthPixels, true);
            linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(videoListAdapter);

    }

    /**
     * Adds a standard-size banner to l_adview only when AdSettings.bannerEnabled is set; an
     * exception during setup is caught and leaves the screen without a banner.
     */
    public void loadAdmobBanner() {
        try {
            if (AdSettings.bannerEnabled) {
                AdView bannerView = new AdView(getApplicationContext());
                AdRequest adRequest = new AdRequest.Builder().build();
                bannerView.setAdUnitId(AdSettings.bannerAdUnitId);
                bannerView.setAdSize(AdSize.BANNER);
                bannerView.loadAd(adRequest);
                ((LinearLayout) this.findViewById(R.id.l_adview)).addView(bannerView);
            }

        } catch (Exception exception) {
        }
    }

    /**
     * Called only from the fb branch of onCreate, so the provider list has an entry. Dismissing
     * the ad opens theme_activity and reloads the same object for the next drawer tap.
     */
    public void loadInterstitialAd() {
        this.interstitialAd = new com.facebook.ads.InterstitialAd(this, Driving_Main_Application.adProviders.get(0).fbInterstitialId);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Intent intent = new Intent(folderlistactivity.this.getApplicationContext(), theme_activity.class);
                folderlistactivity.this.startActivity(intent);
                folderlistactivity.this.interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        try {
            // If setup throws, the exception is caught and the ad stays unloaded, so the drawer
            // opens the theme screen directly.
            this.interstitialAd.setAdListener(interstitialAdListener);
            this.interstitialAd.loadAd();
        } catch (Exception exception) {
        }

    }

    /**
     * Only nav_theme acts: a loaded interstitial is shown and its close handler opens the theme
     * screen; otherwise the theme screen opens at once. true is returned for every item, so the
     * tapped item is shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.nav_theme) {
            Intent intent;
            if (Driving_Main_Application.adProviders != null && Driving_Main_Application.adProviders.size() > 0) {
                if (Driving_Main_Application.adProviders.get(0).network.equals("admob")) {
                    if (ThemeInterstitial.interstitialAd.isLoaded()) {
                        ThemeInterstitial.interstitialAd.show();
                    } else {
                        intent = new Intent(this, theme_activity.class);
                        this.startActivity(intent);
                    }
                } else if (Driving_Main_Application.adProviders.get(0).network.equals("fb")) {
                    // With no ad object or no loaded ad, the theme screen opens directly.
                    if (this.interstitialAd == null || !this.interstitialAd.isAdLoaded()) {
                        intent = new Intent(this, theme_activity.class);
                        this.startActivity(intent);
                    } else {
                        this.interstitialAd.show();
                    }
                }
            } else {
                intent = new Intent(this, theme_activity.class);
                this.startActivity(intent);
            }
        }

        return true;
    }

    /**
     * Uses the folder-screen banner id; binding happens later, in onAdLoaded.
     */
    public void loadNativeBannerAd() {
        this.nativeBannerAd = new NativeBannerAd(this, Driving_Main_Application.adProviders.get(0).fbFolderNativeBannerId);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores a callback for any ad other than the one held in the field.
                if (folderlistactivity.this.nativeBannerAd != null && folderlistactivity.this.nativeBannerAd == ad) {
                    folderlistactivity.this.bindNativeBannerAd(folderlistactivity.this.nativeBannerAd);
                }

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        this.nativeBannerAd.setAdListener(nativeAdListener);
        this.nativeBannerAd.loadAd();
    }

    /**
     * unregisterView first drops any earlier registration. The method then inflates the banner
     * layout into native_banner_ad_container and fills the call to action and text views from the
     * ad.
     */
    public final void bindNativeBannerAd(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();
        this.adContainer = (NativeAdLayout) this.findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        this.adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, this.adContainer, false);
        this.adContainer.addView(this.adView);
        RelativeLayout adChoicesContainer = (RelativeLayout) this.adView.findViewById(R.id.ad_choices_container);
        // The container is cleared before adding, so it holds only this options view at index 0.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, this.adContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = (TextView) this.adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) this.adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdSponsoredLabel = (TextView) this.adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = (AdIconView) this.adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) this.adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the layout space of a missing call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        nativeAdSponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // Only the title and the call-to-action button take clicks; the social context and
        // sponsored label are display-only.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(this.adView, nativeAdIconView, clickableViews);
    }

}
