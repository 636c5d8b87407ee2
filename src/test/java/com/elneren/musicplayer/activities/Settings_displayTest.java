/*
 * Checks the brightness screen. With write-settings permission it starts nothing on opening, and
 * moving its seek bar writes the value to the system brightness, switches brightness mode to
 * manual and labels the bar with a percentage. Without the permission, opening it starts the
 * system page for granting that permission.
 */
package com.elneren.musicplayer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.provider.Settings;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elneren.musicplayer.Host;
import com.elneren.musicplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Settings_displayTest {

    @Before
    public void setUp() throws Exception {
        Host.freshDevice();
    }

    @Test
    public void theBarWritesTheBrightnessAndShowsItsPercentage() {
        Host.allowWriteSettings(true);
        Settings_display activity = Robolectric.buildActivity(Settings_display.class).setup().get();
        // With the permission granted, opening the screen must not send the user anywhere.
        assertNull(shadowOf(activity).getNextStartedActivity());
        SeekBar bar = activity.findViewById(R.id.seek_bar);
        TextView label = activity.findViewById(R.id.current_value);
        ContentResolver resolver = activity.getContentResolver();

        bar.setProgress(255);
        // The default of -1 tells a missing setting apart from any written value.
        assertEquals(255, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        // The label is the progress as a whole percent with 255 as full: 255 gives 100, and 128
        // gives 50, since 128 × 100 / 255 ≈ 50.2.
        assertEquals("100 %", label.getText().toString());

        bar.setProgress(128);
        assertEquals(128, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals("50 %", label.getText().toString());
    }

    @Test
    public void withoutTheWritePermissionItOpensTheSystemsPage() {
        Host.allowWriteSettings(false);
        Settings_display activity = Robolectric.buildActivity(Settings_display.class).setup().get();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
