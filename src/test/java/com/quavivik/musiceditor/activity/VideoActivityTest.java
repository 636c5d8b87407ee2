/*
 * Robolectric tests of the video list, VideoActivity. Its adapter is built from MediaStore's video
 * rows and is set on the activity some time after setup, so each test polls Host.idleUntil until
 * the field is set. The first test checks the two listed names. It then opens the dialog for the
 * second row and checks the intent that starts VideoPlayerActivity. The second test adds a third
 * video and deletes it through deleteDialog. It then checks that the file is gone and that a new
 * adapter with two rows replaces the old one.
 */
package com.quavivik.musiceditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.elneren.musicplayer.Host;
import com.elneren.musicplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.freshDevice();
        EditorMedia.install();
    }

    @Test
    public void theListShowsTheDevicesVideosAndOpensTheCutter() throws Exception {
        final VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        // The adapter is filled later, so the test polls until it is set, then idles once more so
        // the list lays out its rows.
        assertTrue(Host.idleUntil(() -> activity.resourceCursorAdapter != null));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, activity.videolistview.getCount());
        // Row order is checked as City Lights first, then Beach Walk.
        assertEquals("City Lights.mp4", ((TextView) activity.videolistview.getChildAt(0).findViewById(R.id.textView_name)).getText().toString());
        assertEquals("Beach Walk.mp4", ((TextView) activity.videolistview.getChildAt(1).findViewById(R.id.textView_name)).getText().toString());

        activity.videolistview.performItemClick(activity.videolistview.getChildAt(1), 1, 0);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // The length comes from Beach Walk's duration column, 4000 ms, shown as 00:00:04.
        assertTrue(shadowOf(choice).getMessage().toString().startsWith("Beach Walk.mp4\nLength : 00:00:04"));
        // In this dialog, the negative button is the one that opens the player in cutter mode.
        choice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player receives every listed path in list order, and "vFileName" holds the tapped
        // index, here 1 for Beach Walk.
        assertEquals(Arrays.asList(EditorMedia.VIDEO_LONG, EditorMedia.VIDEO_SHORT), player.getSerializableExtra("vFileList"));
        assertEquals(1, player.getIntExtra("vFileName", -1));
        assertTrue(player.getBooleanExtra("vCutter", false));
    }

    @Test
    public void aDeletedVideoLeavesTheList() throws Exception {
        // The copy is placed in external storage, so deleting it leaves the shared test files in
        // the temp folder untouched.
        File video = new File(Environment.getExternalStorageDirectory(), "Old Clip.mp4");
        Files.copy(new File(EditorMedia.VIDEO_SHORT).toPath(), video.toPath());
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, video.getPath());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, video.getName());
        // This goes through the content resolver into EditorMedia's provider and sets only the
        // path and name, so size, duration and date stay null.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        final VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        assertTrue(Host.idleUntil(() -> activity.resourceCursorAdapter != null));
        // A reference to the current adapter is kept, so that a replaced adapter shows that the
        // list was reloaded.
        final ListAdapter shown = activity.resourceCursorAdapter;
        assertEquals(3, shown.getCount());

        activity.deleteDialog(video.getPath());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list is reloaded with a new adapter, which is compared by identity to the one kept
        // before the delete.
        assertTrue(Host.idleUntil(() -> activity.resourceCursorAdapter != shown));
        assertFalse(video.exists());
        assertEquals(2, activity.resourceCursorAdapter.getCount());
    }
}
