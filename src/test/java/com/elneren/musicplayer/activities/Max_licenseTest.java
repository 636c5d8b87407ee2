/*
 * Checks the license screen: setting it up shows an alert dialog whose list has one row per
 * bundled library, each row giving name, license and address on separate lines. Pressing the
 * dialog's OK button dismisses it and finishes the activity.
 */
package com.elneren.musicplayer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Max_licenseTest {

    @Test
    public void itListsTheLibrariesAndOkClosesIt() {
        Max_license activity = Robolectric.buildActivity(Max_license.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListAdapter libraries = ((ListView) dialog.findViewById(android.R.id.list)).getAdapter();
        // The adapter holds 25 rows (1 + 24), and positions 1 and 24 are checked as the first and
        // last library rows.
        assertEquals(1 + 24, libraries.getCount());
        assertEquals("Android Support Libraries\nApache License 2.0\n"
                + "https://developer.android.com/topic/libraries/support-library/index.html", libraries.getItem(1));
        assertEquals("Library-License\nMIT License\nhttps://github.com/marcoscgdev/Licenser/blob/master/LICENSE",
                libraries.getItem(24));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Draining the main looper runs any work the click queued, so the dialog and activity
        // state are read after it has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
