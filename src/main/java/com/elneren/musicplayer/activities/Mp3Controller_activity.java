/*
 * Wraps the mobile ads SDK for one banner and one interstitial. LoadBanner hides the container
 * when the "remove_ads" preference is true, and otherwise fills it with a smart banner and loads
 * it. LoadFullScreenAddClass must run before isLoaded, show or showAdFinish, since it sets
 * interstitial and mActivity. On close, the interstitial's listener forwards to the CAdListener
 * given to setAdListener, until showAdFinish swaps in a listener that finishes the activity.
 */
package com.elneren.musicplayer.activities;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.elneren.musicplayer.R;

public class Mp3Controller_activity {
    InterstitialAd interstitial;
    Activity mActivity = null;
    com.elneren.musicplayer.activities.Mp3Controller_activity.CAdListener  adListenerCustom = null;

    public void LoadBanner(Activity con, LinearLayout addBanner) {
        MobileAds.initialize(con, "\n" +
                "\n"+
                "ca-app-pub-0000000000000000~0000000000");
        // With ads removed, the container stays in the layout but is emptied and made invisible,
        // so no ad request is made.
        boolean removeAds = Mp3Pref.getBooleanSetting(con, "remove_ads", false);
        if (removeAds) {
            addBanner.removeAllViews();
            addBanner.setVisibility(View.INVISIBLE);
        } else {
            try {
                AdView mAdView = new AdView(con);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(con.getString(R.string.add_mob_id));
                addBanner.removeAllViews();
                addBanner.setVisibility(View.VISIBLE);
                addBanner.addView(mAdView);
                AdRequest adr = new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .addTestDevice(con.getString(R.string.addTestDevice)).build();
                mAdView.loadAd(adr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void LoadFullScreenAddClass(Activity con) {
        MobileAds.initialize(con, "\n" +
                "\n"+
                "ca-app-pub-0000000000000000~0000000000");
        mActivity = con;
        interstitial = new InterstitialAd(con);
        interstitial.setAdUnitId(con.getString(R.string.add_mob_id_fullscreen));

        AdRequest adr = new AdRequest.Builder().addTestDevice(con.getString(R.string.addTestDevice)).build();
        interstitial.loadAd(adr);
        // The custom listener is read when the ad closes, so setAdListener may be called after
        // loading.
        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                if (adListenerCustom != null)
                    adListenerCustom.onAdClosed();
                destroy();
            }
        });
    }

    /**
     * An ad counts as ready only when the app data allows ads, the interstitial has loaded and the
     * user has not removed ads.
     */
    public boolean isLoaded() {
        boolean removeAds = Mp3Pref.getBooleanSetting(mActivity, "remove_ads", false);
        return Max_MainActivity.getAppData().ads && interstitial.isLoaded() && !removeAds;
    }

    public void show() {
        interstitial.show();
    }

    /**
     * Replacing the listener means the CAdListener no longer fires for this ad. Closing the ad
     * finishes the given activity instead.
     */
    public void showAdFinish(final Activity con) {
        System.gc();
        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                con.finish();
            }
        });
        interstitial.show();
    }

    public void destroy() {
    }

    public void setAdListener(CAdListener adlistener) {
        adListenerCustom = adlistener;
    }

    public interface CAdListener {
        void onAdClosed();
    }
}
