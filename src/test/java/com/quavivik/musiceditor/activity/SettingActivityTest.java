/*
 * A Robolectric test that choosing a folder in the settings changes where outputs are saved.
 * Browse starts FolderChooserActivity for a result. The test builds the chooser from that intent
 * and picks the "Edits" row. It hands the chooser's result back to the settings screen and checks
 * the shown path and RenderingModelClass's save folder. Only the device reset runs first, so no
 * media are installed here.
 */
package com.quavivik.musiceditor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.elneren.musicplayer.Host;
import com.elneren.musicplayer.R;

import net.video.trimmer.model.RenderingModelClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.freshDevice();
    }

    @Test
    public void browseChangesTheFolderTheOutputsGoTo() {
        // Two folders are made at the external storage root, and the assertion below expects Edits
        // in row 1 of the chooser.
        File edits = new File(Environment.getExternalStorageDirectory(), "Edits");
        edits.mkdirs();
        new File(Environment.getExternalStorageDirectory(), "Albums").mkdirs();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.button_browse).performClick();
        ShadowActivity.IntentForResult browse = shadowOf(settings).getNextStartedActivityForResult();
        FolderChooserActivity chooser = Robolectric.buildActivity(FolderChooserActivity.class, browse.intent).setup().get();
        ListView folders = chooser.findViewById(R.id.listView_folders);
        assertEquals(edits.getPath(), ((TextView) folders.getChildAt(1)).getText().toString());
        folders.performItemClick(folders.getChildAt(1), 1, 0);
        // Robolectric does not pass results between activities built separately, so the chooser's
        // result code and intent are delivered to the settings screen by hand.
        shadowOf(settings).receiveResult(browse.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(edits.getPath(), ((TextView) settings.findViewById(R.id.textView_dir)).getText().toString());
        // The save folder is the chosen path with a separator appended, so callers can add a file
        // name directly.
        assertEquals(edits.getPath() + File.separator, new RenderingModelClass(settings, null, "").getFolderToSave());
    }
}
