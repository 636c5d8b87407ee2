/*
 * Follows a path from the lyrics screen's uptravel control into the travel MainActivity and
 * through its permission request. The travel screen starts PermissionDialogActivity for a result,
 * and the test denies storage. It then feeds the dialog's own result code back to the travel
 * screen, which is expected to finish once the main looper runs.
 */
package com.gartanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.elneren.musicplayer.Host;
import com.elneren.musicplayer.R;
import com.elneren.musicplayer.activities.Mp3_lyrics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TravelTest {

    @Before
    public void setUp() throws Exception {
        Host.freshDevice();
    }

    @Test
    public void opensFromUptravelAsksItsPermissionsAndClosesWhenOneIsDenied() {
        Mp3_lyrics lyrics = Robolectric.buildActivity(Mp3_lyrics.class).setup().get();
        lyrics.findViewById(R.id.uptravel).performClick();
        // The travel screen is built from the intent the lyrics screen started, so it receives
        // what the click sent.
        MainActivity travel = Robolectric.buildActivity(MainActivity.class, shadowOf(lyrics).getNextStartedActivity()).setup().get();
        assertEquals("Travel", ((TextView) travel.findViewById(R.id.travel_title)).getText().toString());

        ShadowActivity.IntentForResult ask = shadowOf(travel).getNextStartedActivityForResult();
        assertEquals(PermissionDialogActivity.class.getName(), ask.intent.getComponent().getClassName());
        // The user denies storage in the system dialog.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionDialogActivity permissions = Robolectric.buildActivity(PermissionDialogActivity.class, ask.intent).setup().get();
        String[] asked = shadowOf(permissions).getLastRequestedPermission().requestedPermissions;
        // Storage must come first in the requested array, matching the single DENIED entry passed
        // next.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // One DENIED result is delivered under the dialog's own request code, as the system dialog
        // would report it.
        permissions.onRequestPermissionsResult(shadowOf(permissions).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(permissions.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(permissions).getResultCode());

        // Still open before any result arrives, so the finishing below follows from the result
        // alone.
        assertFalse(travel.isFinishing());
        // Passes whatever code the dialog set, so this step tracks the dialog's actual outcome
        // rather than a fixed value.
        shadowOf(travel).receiveResult(ask.intent, shadowOf(permissions).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(travel.isFinishing());
    }
}
