/*
 * Robolectric tests of the menu's first start and of its store tiles. start builds MenuActivity
 * and runs one second of main-looper tasks before any checks. On a fresh device the menu requests
 * PermissionDialogActivity for a result and shows the "User License" dialog. Declining finishes
 * the menu and leaves the "license" setting false. Accepting stores true and shows the menu body,
 * and after that no new licence dialog is created.
 */
package com.quavivik.musiceditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.elneren.musicplayer.Host;
import com.elneren.musicplayer.R;

import net.video.trimmer.util.PMSharedPrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.freshDevice();
        EditorMedia.install();
    }

    private MenuActivity start() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Runs everything posted on the main looper within the next second, so anything the menu
        // schedules at start has run before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return menu;
    }

    @Test
    public void theLicenceComesFirstUntilAccepted() {
        MenuActivity menu = start();
        // Reads the first activity the menu started for a result.
        ShadowActivity.IntentForResult permission = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(PermissionDialogActivity.class.getName(), permission.intent.getComponent().getClassName());
        // The test fixes the request code at 1122, which the menu's result handling must keep
        // using.
        assertEquals(1122, permission.requestCode);
        AlertDialog licence = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(licence.isShowing());
        assertEquals("User License", shadowOf(licence).getTitle().toString());

        // The negative button declines the licence.
        licence.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());
        assertFalse(PMSharedPrefUtil.getBooleanSetting(menu, "license", false));

        // The setting is still false after the decline, so a new start must show the licence
        // again.
        menu = start();
        licence = ShadowAlertDialog.getLatestAlertDialog();
        licence.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(menu.isFinishing());
        assertTrue(PMSharedPrefUtil.getBooleanSetting(menu, "license", false));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.manu_body).getVisibility());

        // After acceptance, a third start must not create a dialog, so the latest one is still the
        // dialog accepted above.
        start();
        assertSame(licence, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theStoreTilesKeepTheMenuOnADeviceWithoutAStore() {
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no installed activity resolves. The test therefore passes only if the menu handles both
        // failed starts and stays open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MenuActivity menu = start();
        menu.findViewById(R.id.pvc_icon).performClick();
        menu.findViewById(R.id.mp3_icon).performClick();
        assertFalse(menu.isFinishing());
    }
}
