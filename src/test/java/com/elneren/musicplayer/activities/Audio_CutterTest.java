/*
 * Checks the cutter's song picker. After the first alarm box is checked and pick is tapped, a
 * dialog lists both MediaStore songs, and choosing one writes its name and content uri to the info
 * label.
 */
package com.elneren.musicplayer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.elneren.musicplayer.Host;
import com.elneren.musicplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Audio_CutterTest {

    @Before
    public void setUp() throws Exception {
        Host.freshDevice();
    }

    @Test
    public void musicBoxListsTheSongsAndShowsThePickedOne() {
        Host.addSong("Blue River", "Cara", "Mid", 2019, 200000, true);
        // freshDevice gives a new empty table, so this second insert gets id 2 and the expected
        // uri ends in /2.
        long id = Host.addSong("Cold Stone", "Abe", "Zed", 2015, 240000, true);
        Audio_Cutter activity = Robolectric.buildActivity(Audio_Cutter.class).setup().get();
        activity.findViewById(R.id.cb_alarm1).performClick();
        activity.findViewById(R.id.btn_pick_ringtone).performClick();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        ListView list = dialog.getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Blue River", list.getAdapter().getItem(0).toString());
        // Row 1 is picked and then confirmed with the positive button. Idling runs any work posted
        // by the choice before the label is read.
        shadowOf(list).performItemClick(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Name : Cold Stone\nUri : " + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/" + id,
                ((TextView) activity.findViewById(R.id.tv_ringtone_info)).getText().toString());
    }
}
