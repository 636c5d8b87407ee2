/*
 * Base screen that puts the window in full-screen mode, turns on action-bar up navigation, and
 * loads a full-screen interstitial ad plus a banner ad unless ISFREE is set. Subclasses call init
 * with their layout, which sets the content and then adds the banner into the layout_addview2
 * container. The interstitial is loaded in onCreate and shown on back press; closing it loads a
 * fresh one and then finishes the activity.
 */
package com.mp3.videoconverter;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.elneren.musicplayer.R;

public abstract class BaseActivity extends FragmentActivity {
    /**
     * When true, both ad methods return at once, so no interstitial is created and no banner is
     * added.
     */
    private static boolean ISFREE = false;
    protected InterstitialAd interstitial;
    protected ActionBar actionBar;

    @Override
    public void onBackPressed() {
        // The listener is attached after show(), so closing the ad reloads an interstitial and
        // then finishes; if no ad is ready, back simply finishes.
        if (interstitial.isLoaded()) {
            interstitial.show();
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    createRebmovFullScreen();
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    protected void createRebmovFullScreen() {
        if (ISFREE)
            return;
        // A new InterstitialAd is built on each call because a shown interstitial is replaced
        // rather than reloaded.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.add_mob_id_fullscreen));
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        interstitial.loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen is set before the content view, which init adds later.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        actionBar = getActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        // A transparent icon keeps the home-as-up arrow and title while hiding the app icon.
        actionBar.setIcon(android.R.color.transparent);
        createRebmovFullScreen();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up button finishes this activity; the event is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            switch (item.getItemId()) {

                default:
                    break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    protected int getScreenOrientation() {
        return this.getResources().getConfiguration().orientation;
    }

    protected void init(int layout) {
        // The layout must be set first, because the banner code looks up layout_addview2 inside
        // it.
        setContentView(layout);
        try {
            addViewImplementBanner(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void addViewImplementBanner(boolean flag) {
        if (ISFREE)
            return;
        if (!flag)
            return;
        try {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getString(R.string.add_mob_id));
            // If the layout has no layout_addview2 view, llLayout is null and addView throws; the
            // catch below prints it and the screen shows no banner.
            ViewGroup llLayout = (ViewGroup) findViewById(R.id.layout_addview2);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
            adView.loadAd(adRequest);
            llLayout.addView(adView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
