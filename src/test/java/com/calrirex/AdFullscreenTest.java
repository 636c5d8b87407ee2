/*
 * Checks that the fullscreen ad shows before the caller's action while ads are on, and that the
 * action still runs when the app data turns ads off or the remove_ads preference is set. adShown
 * drives one showOnAdLoad call and reads from the loaded flag whether the ad showed. The test also
 * compares interstitial objects: a shown ad must be replaced, and a skipped one kept.
 */
package com.calrirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.elneren.musicplayer.activities.Max_MainActivity;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdFullscreenTest {

    /**
     * Runs the "ad, then act" step with a loaded interstitial; tells whether the ad showed.
     */
    private static boolean adShown(AdFullscreen ads, List<String> acted) {
        // The interstitial is captured before the call because showing may put a new one in
        // ads.interstitial. Forcing it loaded means a skipped ad can only come from the ads-off or
        // remove_ads checks.
        InterstitialAd loaded = ads.interstitial;
        loaded.setLoaded(true);
        ads.showOnAdLoad(new AdClickListener.CustomAdListener() {
            @Override
            public void onAdClosed() {
                acted.add("acted");
            }
        }, true);
        // Idling runs the posted work. Exactly one recorded action proves onAdClosed fires once
        // whether or not the ad showed, and clearing the list lets the next call count from zero.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, acted.size());
        acted.clear();
        return !loaded.isLoaded();
    }

    @Test
    public void aLoadedAdShowsBeforeTheActionUnlessAdsAreRemovedOrOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdFullscreen ads = new AdFullscreen(activity);
        ads.LoadFullScreenAdClass(activity);
        List<String> acted = new ArrayList<>();

        InterstitialAd first = ads.interstitial;
        assertTrue(adShown(ads, acted));
        // After a shown ad a fresh interstitial takes its place, so the next call has one to show.
        assertNotSame(first, ads.interstitial);

        // App data is static and outlives the test, so ads are switched back on in finally, even
        // when an assertion fails.
        Max_MainActivity.getAppData().ads = false;
        try {
            InterstitialAd kept = ads.interstitial;
            assertFalse(adShown(ads, acted));
            assertSame(kept, ads.interstitial);
        } finally {
            Max_MainActivity.getAppData().ads = true;
        }

        // commit writes synchronously, so the very next call already sees remove_ads.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("remove_ads", true).commit();
        assertFalse(adShown(ads, acted));
    }
}
