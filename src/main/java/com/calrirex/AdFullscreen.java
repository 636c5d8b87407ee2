/*
 * Loads and shows AdMob banner, interstitial and rewarded-video ads for an activity, and reports
 * interstitial events to an Analytic instance. The first non-null activity passed in is kept in
 * mActivity and used by later calls for resources, preferences and requests. LoadFullScreenAdClass
 * has to run before showOnAdLoad, since it creates both the interstitial and the analytics object.
 * showOnAdLoad then asks isLoaded and either shows the ad, delaying the caller's callback until it
 * closes, or runs the callback at once. The "remove_ads" preference and IS_ADS_DISABLE both stop
 * ads from loading or showing.
 */
package com.calrirex;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.elneren.musicplayer.R;
import com.elneren.musicplayer.activities.Max_MainActivity;
import com.elneren.musicplayer.activities.Mp3Pref;

public class AdFullscreen {

    // When true, no ads are loaded or shown
    private static boolean IS_ADS_DISABLE;

    /**
     * Created by LoadFullScreenAdClass and replaced on each reload; while it is null, isLoaded
     * returns false.
     */
    InterstitialAd interstitial;
    Activity mActivity = null;
    /**
     * Assigned only in LoadFullScreenAdClass and cleared by destroy; every use is null-guarded, so
     * analytics calls are skipped while it is null.
     */
    Analytic mAnalyticControllerPanel;

    private RewardedVideoAd mRewardedVideoAd;


    /**
     * The field starts null, so this check always passes here; the Load methods fill mActivity
     * only if it is still null, so the first activity sticks.
     */
    public AdFullscreen(Activity activity) {
        if (mActivity == null)
            mActivity = activity;
    }

    public void analyticFit(String eventName, String contentType, String itemId) {
        if (mAnalyticControllerPanel != null)
            mAnalyticControllerPanel.pushToAnalytic(eventName, contentType, itemId);
    }

    public void LoadBanner(Activity activity, LinearLayout bannerWrapper) {
        if (mActivity == null)
            mActivity = activity;

    	/* do not show advertisement */
        if (IS_ADS_DISABLE)
            return;

        // When ad removal is set, the wrapper is emptied and hidden so no earlier banner view
        // stays on screen.
        boolean isRemoveAdBr = Mp3Pref.getBooleanSetting(activity, "remove_ads", false);
        if (isRemoveAdBr) {
            bannerWrapper.removeAllViews();
            bannerWrapper.setVisibility(View.INVISIBLE);
            return;
        }

        // Any exception during setup or loading is printed and swallowed, which can leave the
        // wrapper visible but empty.
        try {
            MobileAds.initialize(mActivity, mActivity.getString(R.string.admob_app_id));
            AdView mAdView = new AdView(mActivity);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(mActivity.getString(R.string.add_mob_id));
            bannerWrapper.removeAllViews();
            bannerWrapper.setVisibility(View.VISIBLE);
            bannerWrapper.addView(mAdView);
            AdRequest rq = addTestDevicesId();
            mAdView.loadAd(rq);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void LoadFullScreenAdClass(Activity activity) {
        if (mActivity == null)
            mActivity = activity;
        // Created before the IS_ADS_DISABLE check, so analyticFit and the analytics pushes still
        // work when ads are off.
        mAnalyticControllerPanel = new Analytic(mActivity.getApplicationContext());

		/* do not show advertisement */
        if (IS_ADS_DISABLE)
            return;

        MobileAds.initialize(activity, activity.getString(R.string.admob_app_id));
        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(activity.getString(R.string.add_mob_id_fullscreen));
        AdRequest adRequest = addTestDevicesId();
        interstitial.loadAd(adRequest);
    }

    public void LoadRewardVideo(Activity activity) {
        if (mActivity == null)
            mActivity = activity;
        // Uses the shared rewarded-video instance for mActivity with a plain request that carries
        // no test device ids.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mActivity);
        mRewardedVideoAd.loadAd(mActivity.getString(R.string.admob_reward_id), new AdRequest.Builder().build());
    }

    /**
     * Only reports closure to the listener, passing false for adNotAvailable; no rewarded ad is
     * shown here.
     */
    public void showRewardVideoAds(final AdCloseListener mAdCloseListener) {
        if (mAdCloseListener != null)
            mAdCloseListener.onAdClosed(false);
    }

    /**
     * Builds a request that marks one fixed device id plus each id in the addTestDevice array as a
     * test device; a null or empty array adds nothing more.
     */
    private AdRequest addTestDevicesId() {
        String[] mTestdevicesIds = mActivity.getResources().getStringArray(R.array.addTestDevice);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        if (mTestdevicesIds != null && mTestdevicesIds.length > 0) {
            for (String newId : mTestdevicesIds) {
                builder.addTestDevice(newId);
            }
        }
        return builder.build();
    }

    public void destroy() {
        if (mAnalyticControllerPanel != null)
            mAnalyticControllerPanel = null;
    }

    /**
     * Returns true only when ads are not disabled, an interstitial exists and has loaded, the app
     * data's ads flag is set, and remove_ads is false. The full_ad_loaded event is pushed on every
     * call that gets past the disable check, whatever the result.
     */
    private boolean isLoaded(boolean isCheckLocked) {
        boolean isRemoveAd = false;
        isRemoveAd = Mp3Pref.getBooleanSetting(mActivity, "remove_ads", false);

        if (IS_ADS_DISABLE)
            return false;
        if (mAnalyticControllerPanel != null)
            mAnalyticControllerPanel.pushToAnalytic("full_ad_loaded", "trigger_ads", "loaded");

        if (interstitial == null)
            return false;
        if (isCheckLocked) {
            if (Max_MainActivity.getAppData().ads && interstitial.isLoaded() && !isRemoveAd)
                return true;
            else
                return false;
        } else {
            if (Max_MainActivity.getAppData().ads && interstitial.isLoaded() && !isRemoveAd)
                return true;
            else
                return false;
        }
    }

    public void showOnAdLoad(final AdClickListener.CustomAdListener adListener, final boolean isloadAgain) {
        showOnAdLoad(adListener, isloadAgain, false);
    }

    public synchronized void showOnAdLoad(final AdClickListener.CustomAdListener adListener,
                                          final boolean isloadAgain, boolean isCheckLocked) {
        // When no ad can be shown the callback still fires at once, so callers can put their next
        // step in onAdClosed for both cases.
        if (isLoaded(isCheckLocked)) {
            // The listener is set anew on each show, so only the latest caller's callback runs
            // when this interstitial closes.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // The reload builds a new interstitial and request before the caller is told
                    // the ad closed.
                    if (isloadAgain)
                        LoadFullScreenAdClass(mActivity);

                    if (adListener != null)
                        adListener.onAdClosed();

                    if (mAnalyticControllerPanel != null)
                        mAnalyticControllerPanel.pushToAnalytic("full_ad_loaded", "trigger_ads", "closed");
                }

            });
            interstitial.show();
            if (mAnalyticControllerPanel != null)
                mAnalyticControllerPanel.pushToAnalytic("full_ad_showed", "trigger_ads", "showed_mob");
        } else {
            if (adListener != null)
                adListener.onAdClosed();
        }
    }
}
