/*
 * Shows the theme colours from the colors resource in a three-column grid, with a banner ad chosen
 * by the first configured ad provider. onCreate applies the stored theme, then loads an admob
 * banner or an fb native banner. It tints the action bar with the colour at the stored theme index
 * and hands the whole colour array to ColorAdapter. The native banner is bound later, when its
 * load callback fires, using the same inflate-and-register steps as the folder screen.
 */
package com.elverix.hdplayer.fullvideoplayer.Activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.elverix.hdplayer.fullvideoplayer.Main_Activity.Driving_Main_Application;
import com.elverix.hdplayer.fullvideoplayer.R;

import app.config.AdSettings;
import app.theme.ThemeApplier;
import app.adapter.ColorAdapter;
import app.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class theme_activity extends AppCompatActivity {

    /**
     * Same colour resource as the folder screen; stored theme indices index into it.
     */
    public int[] colors;
    /**
     * The banner being loaded; onAdLoaded binds only this exact instance.
     */
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout adContainer;
    public LinearLayout adView;

    /**
     * Unregisters earlier views, inflates native_banner_ad_layout into native_banner_ad_container
     * and fills it from the ad. Only the title and call-to-action button are registered as click
     * targets.
     */
    public final void bindNativeBannerAd(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();
        this.adContainer = (NativeAdLayout) this.findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        this.adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, this.adContainer, false);
        this.adContainer.addView(this.adView);
        RelativeLayout adChoicesContainer = (RelativeLayout) this.adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, this.adContainer);
        // Clearing first leaves exactly one options view, at index 0.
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
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(this.adView, nativeAdIconView, clickableViews);
    }
    /**
     * ThemeApplier runs before setContentView, ahead of any view inflation; ads are set up only
     * when the provider list holds an entry.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        new ThemeApplier().apply(this);
        setContentView(R.layout.theme_activity);

        if (Driving_Main_Application.adProviders != null && Driving_Main_Application.adProviders.size() > 0) {

            if (Driving_Main_Application.adProviders.get(0).network.equals("admob")) {

                loadAdmobBanner();

            }

            // A separate if from the admob check, but the network string can equal only one of the
            // two values, so at most one kind of ad loads.
            if (Driving_Main_Application.adProviders.get(0).network.equals("fb")) {

                loadNativeBannerAd();

            }

        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rec);
        recyclerView.setHasFixedSize(true);
        // Three colour swatches per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        // Shows a back arrow; onSupportNavigateUp turns a tap on it into a back press.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        colors = getResources().getIntArray(R.array.colors);
        Log.e("check43", "onCreate: " + colors);
        // The colour comes from the index stored at creation time, e.g. a stored 13 tints the bar
        // with colors[13].
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(colors[ThemeManager.getInstance(this).getThemeIndex()]));

        ColorAdapter colorAdapter = new ColorAdapter(this, colors);
        recyclerView.setAdapter(colorAdapter);
    }

    /**
     * Up returns to the previous screen the same way the back key does.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Adds a standard-size banner to l_adview only when AdSettings.bannerEnabled is set; any
     * exception during setup is caught, leaving no banner.
     */
    public void loadAdmobBanner() {

        try {


            if (AdSettings.bannerEnabled) {

                AdView bannerView = new AdView(this.getApplicationContext());
                AdRequest adRequest = new AdRequest.Builder().build();
                bannerView.setAdUnitId(AdSettings.bannerAdUnitId);
                bannerView.setAdSize(AdSize.BANNER);
                bannerView.loadAd(adRequest);
                ((LinearLayout) this.findViewById(R.id.l_adview)).addView(bannerView);
            }


        } catch (Exception exception) {
        }
    }


    public void loadNativeBannerAd() {
        // Uses the theme-screen banner id, not the folder screen's id; called only when the
        // provider list has an entry.
        this.nativeBannerAd = new NativeBannerAd(this, Driving_Main_Application.adProviders.get(0).fbThemeNativeBannerId);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Skips callbacks for any ad that is not the one held in the field.
                if (theme_activity.this.nativeBannerAd != null && theme_activity.this.nativeBannerAd == ad) {
                    theme_activity.this.bindNativeBannerAd(theme_activity.this.nativeBannerAd);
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
}
