/*
 * Drives the splash screen's permission handshake under Robolectric. The splash starts
 * PermissionDialogActivity for a result. The test builds that dialog from the same intent, reads
 * the result code the dialog sets, and hands it back to the splash with receiveResult. On
 * RESULT_OK the splash hides its permission view, and once the main looper is advanced three
 * seconds it starts the main screen and finishes. On RESULT_CANCELED the view stays visible with
 * retry and exit buttons. A third case builds the dialog alone with an explicit one-permission
 * list.
 */
package com.elneren.musicplayer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.elneren.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Splash_Mp3Test {

    /**
     * Pops the next started-for-result intent from the splash's shadow and asserts it targets
     * PermissionDialogActivity with request code 1122. Each call consumes one request, so a second
     * call expects a second start.
     */
    private static ShadowActivity.IntentForResult permissionRequest(Splash_Mp3 splash) {
        ShadowActivity.IntentForResult request = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(PermissionDialogActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(1122, request.requestCode);
        return request;
    }

    @Test
    public void grantedPermissionsLeadToTheMainScreen() {
        // Granting all three permissions up front lets the dialog finish during setup without
        // asking the system.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Splash_Mp3 splash = Robolectric.buildActivity(Splash_Mp3.class).setup().get();
        ShadowActivity.IntentForResult request = permissionRequest(splash);

        // Built from the splash's own intent, so the dialog sees exactly what the splash sent.
        PermissionDialogActivity dialog = Robolectric.buildActivity(PermissionDialogActivity.class, request.intent).setup().get();
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());

        // Robolectric does not route a finished activity's result back by itself; receiveResult
        // delivers it to the splash's result handling.
        shadowOf(splash).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(View.GONE, splash.findViewById(R.id.permission_view).getVisibility());
        // The main screen starts only after delayed work worth three seconds of looper time has
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Max_MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedMajorPermissionShowsRetryAndExit() {
        // No permissions are granted here, so the dialog has to ask for them.
        Splash_Mp3 splash = Robolectric.buildActivity(Splash_Mp3.class).setup().get();
        ShadowActivity.IntentForResult request = permissionRequest(splash);

        PermissionDialogActivity dialog = Robolectric.buildActivity(PermissionDialogActivity.class, request.intent).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(dialog).getLastRequestedPermission();
        // The splash's request names three permissions, the same three the first test grants.
        assertEquals(3, asked.requestedPermissions.length);
        assertFalse(dialog.isFinishing());
        // The system's permission dialog opens; the user denies there.
        shadowOf(dialog).getNextStartedActivity();
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Every permission is denied, so the dialog is expected to finish with RESULT_CANCELED
        // rather than RESULT_OK.
        dialog.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());

        shadowOf(splash).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.permission_view).getVisibility());
        // Even after the same three-second wait as the granted case, the splash stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(splash.isFinishing());

        // Retry must start a fresh permission request, which permissionRequest checks; Exit then
        // finishes the splash.
        splash.findViewById(R.id.permission_btn_ok).performClick();
        permissionRequest(splash);
        splash.findViewById(R.id.permission_Exit).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutAMajorListADeniedPermissionEndsOk() {
        // Passing TAG_PERMISSION with only RECORD_AUDIO makes the dialog ask for that one
        // permission instead of the splash's list of three.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionDialogActivity.class)
                .putExtra(PermissionDialogActivity.TAG_PERMISSION, new String[]{Manifest.permission.RECORD_AUDIO});
        PermissionDialogActivity dialog = Robolectric.buildActivity(PermissionDialogActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(dialog).getLastRequestedPermission();
        dialog.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(dialog.isFinishing());
        // The same kind of denial that gave RESULT_CANCELED in the previous test gives RESULT_OK
        // here.
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
    }
}
