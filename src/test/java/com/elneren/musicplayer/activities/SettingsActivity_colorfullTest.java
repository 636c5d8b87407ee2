/*
 * Checks that the dark theme preference takes effect on the next opening. A first settings screen
 * resolves a light theme, and clicking its "dark_theme" row stores true in the default shared
 * preferences. A newly built settings screen must then resolve as not light.
 */
package com.elneren.musicplayer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivity_colorfullTest {

    private static boolean opensLight(Activity activity) {
        TypedValue value = new TypedValue();
        // The assert fails if the theme defines no isLightTheme attribute; a nonzero data value
        // means a light theme.
        assertTrue(activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, value, true));
        return value.data != 0;
    }

    @Test
    public void turningDarkThemeOnMakesTheScreenOpenDark() {
        SettingsActivity_colorfull settings = Robolectric.buildActivity(SettingsActivity_colorfull.class).setup().get();
        assertTrue(opensLight(settings));

        ListView list = settings.findViewById(android.R.id.list);
        int position = 0;
        // Finds the row by its key rather than a fixed position; an absent key would run past the
        // adapter's end and throw.
        while (!"dark_theme".equals(((Preference) list.getAdapter().getItem(position)).getKey()))
            position++;
        // Only a newly built screen is checked for the dark theme; the open one is not expected to
        // change.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("dark_theme", false));

        assertFalse(opensLight(Robolectric.buildActivity(SettingsActivity_colorfull.class).setup().get()));
    }
}
