/*
 * Walks the ad-removal chain. Max_web's install button starts Delete_first, and each Delete
 * screen's next button starts the following one up to Delete_ten, whose completion dialog sets the
 * "remove_ads" preference and starts the main screen. A second test reaches the same result
 * through the rate-now button, with activity resolution checks on. Before each test Host resets
 * the device and binds the playback service. open builds whichever activity an intent names, so
 * each step is fed the intent the previous screen started.
 */
package com.elneren.musicplayer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.calrirex.AdFullscreen;
import com.elneren.musicplayer.Host;
import com.elneren.musicplayer.R;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class Max_webTest {

    @Before
    public void setUp() throws Exception {
        Host.freshDevice();
        Host.bindPlaybackService();
    }

    /**
     * Builds and sets up the class named by the intent's component, passing the intent itself so
     * the screen receives what the previous one sent; an intent without a component fails here
     * with a NullPointerException.
     */
    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The interstitial an "ad, then act" step of the main screen shows.
     */
    private static InterstitialAd interstitial(AdFullscreen ads) throws Exception {
        // Reads the private field by reflection, so the test can mark the ad loaded and afterwards
        // see whether it was consumed.
        Field field = AdFullscreen.class.getDeclaredField("interstitial");
        field.setAccessible(true);
        return (InterstitialAd) field.get(ads);
    }

    @Test
    public void theChainSetsRemoveAdsAndTheMainScreenGoesWithoutAds() throws Exception {
        Activity web = Robolectric.buildActivity(Max_web.class).setup().get();
        web.findViewById(R.id.fb_install).performClick();
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(Delete_first.class.getName(), next.getComponent().getClassName());

        // Delete_first to Delete_nine move on at once; a step with an ad loaded moves on after it closes.
        for (int step = 1; step <= 9; step++) {
            Activity screen = open(next);
            // At step 5 a loaded ad makes the click start nothing at once; the next screen is
            // started only after the looper is drained.
            if (step == 5)
                ((Delete_fifth) screen).mAdController_panel.interstitial.setLoaded(true);
            screen.findViewById(R.id.next_remove).performClick();
            if (step == 5) {
                assertNull(shadowOf(screen).getNextStartedActivity());
                shadowOf(Looper.getMainLooper()).idle();
            }
            // After the ninth pass, next holds the intent started by the ninth screen, which must
            // name Delete_ten.
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(Delete_ten.class.getName(), next.getComponent().getClassName());

        // The last step removes the ads only after an ad was shown and closed.
        Delete_ten last = (Delete_ten) open(next);
        // With a loaded ad, the click shows it, and draining the looper brings up the completion
        // dialog; even its "later" button must set remove_ads and start the main screen.
        last.mAdController_panel.interstitial.setLoaded(true);
        last.findViewById(R.id.next_remove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog done = ShadowDialog.getLatestDialog();
        done.findViewById(R.id.dialog_later).performClick();
        assertTrue(Mp3Pref.getBooleanSetting(last, "remove_ads", false));
        Intent main = shadowOf(last).getNextStartedActivity();
        assertEquals(Max_MainActivity.class.getName(), main.getComponent().getClassName());

        Max_MainActivity mainScreen = (Max_MainActivity) open(main);
        // Lets the main screen finish its queued setup before the banner container is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout banner = mainScreen.findViewById(R.id.addview);
        // With remove_ads set, the banner container must stay empty and not visible.
        assertEquals(0, banner.getChildCount());
        assertNotEquals(View.VISIBLE, banner.getVisibility());
        InterstitialAd ad = interstitial(mainScreen.adControllerPanel_test);
        ad.setLoaded(true);
        // The About item must start Music_about straight away, and the interstitial is still
        // loaded afterwards, which shows no ad was shown on the way.
        assertTrue(shadowOf(mainScreen).clickMenuItem(R.id.action_about));
        assertEquals(Music_about.class.getName(), shadowOf(mainScreen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isLoaded());
    }

    @Test
    public void rateWithoutAStoreAppStillRemovesTheAds() throws Exception {
        Delete_ten last = Robolectric.buildActivity(Delete_ten.class).setup().get();
        last.mAdController_panel.interstitial.setLoaded(true);
        last.findViewById(R.id.next_remove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // checkActivities(true) makes starting an intent that no activity resolves throw, as on a
        // device without a store app; the rate button must still set remove_ads and start the main
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ratenow).performClick();
        assertTrue(Mp3Pref.getBooleanSetting(last, "remove_ads", false));
        assertEquals(Max_MainActivity.class.getName(), shadowOf(last).getNextStartedActivity().getComponent().getClassName());
    }
}
