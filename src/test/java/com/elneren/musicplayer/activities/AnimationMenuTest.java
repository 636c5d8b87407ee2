/*
 * Checks the options menu of each of fifteen animation screens: fifteen items with distinct ids,
 * and visualizer and alarm items that each start exactly one activity of the expected class. Each
 * screen gets its own RoboMenu. startedOnce clicks an item, runs the looper, takes the first
 * started intent and asserts there is no second.
 */
package com.elneren.musicplayer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Menu;

import com.elneren.musicplayer.Host;
import com.elneren.musicplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AnimationMenuTest {

    @Before
    public void setUp() throws Exception {
        Host.freshDevice();
    }

    @Test
    public void eachScreenShowsEachItemOnceAndStartsVisualizerAndAlarmOnce() {
        Class<?>[] screens = {FiveAnimation.class, SixAnimation.class, SevenAnimation.class, EightAnimation.class,
                NineAnimation.class, TenAnimation.class, ElevenAnimation.class, TwelveAnimation.class,
                ThirteenAnimation.class, FourteenAnimation.class, FifteenAnimation.class, SixteenAnimation.class,
                SeventeenAnimation.class, EighteenAnimation.class, NineteenAnimation.class};
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            Menu menu = new RoboMenu(activity);
            // The menu is filled by calling onCreateOptionsMenu on a RoboMenu the test owns, so
            // its items can be counted.
            activity.onCreateOptionsMenu(menu);
            Set<Integer> ids = new HashSet<>();
            for (int i = 0; i < menu.size(); i++)
                ids.add(menu.getItem(i).getItemId());
            // Checking both the size and the count of distinct ids catches a duplicate: an item
            // added twice gives 15 items but 14 ids, which fails the second check.
            assertEquals(screen.getSimpleName(), 15, menu.size());
            assertEquals(screen.getSimpleName(), 15, ids.size());

            assertEquals(com.raltaria.audiovisualizer.sample.MainActivity.class.getName(), startedOnce(activity, R.id.menu_visual));
            assertEquals(com.synevel.max_alarmpart.maxalarms.ui.MainActivity.class.getName(), startedOnce(activity, R.id.menu_alarm));
        }
    }

    private static String startedOnce(Activity activity, int item) {
        ShadowActivity shadow = shadowOf(activity);
        shadow.clickMenuItem(item);
        // Idling lets starts posted by the click be recorded before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        String started = shadow.getNextStartedActivity().getComponent().getClassName();
        // getNextStartedActivity consumes what it returns, so a second intent here means the click
        // launched twice. Consuming also keeps each call to its own starts.
        assertNull(activity.getClass().getSimpleName(), shadow.getNextStartedActivity());
        return started;
    }
}
