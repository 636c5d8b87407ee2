/*
 * Drives the downloaded-files screen over a folder that is emptied and refilled before each test:
 * listing, playing a file in the player screen, the player's download button on a file already
 * saved, and single and bulk delete. shown reads the names the ListView currently shows after
 * idling. choose taps a row and presses a dialog button; in these tests the neutral one starts the
 * player and the negative one deletes.
 */
package com.elneren.musicplayer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded list over two files placed in the download folder, each one the device can play.
 */
@RunWith(RobolectricTestRunner.class)
public class Files_DownloadedTest {
    /**
     * This is the folder the screen lists; it lives on the test's storage and is cleared before
     * each test.
     */
    private final File folder = new File(Util.PATH_TO_SAVE);
    private Files_Downloaded screen;

    @Before
    public void setUp() throws Exception {
        Host.freshDevice();
        // mkdirs makes the folder when missing, so listFiles has a directory to read. Old files
        // are removed so leftovers from an earlier test do not show up in the list.
        folder.mkdirs();
        for (File old : folder.listFiles())
            old.delete();
        for (String name : new String[]{"Morning Walk", "Night Drive"}) {
            File file = new File(folder, name + ".mp3");
            // Both files copy the same sample. Each gets its own two-second media info keyed by
            // its absolute path, the path the player opens.
            Files.copy(new File("src/test/resources/stream/morning_walk.mp3").toPath(), file.toPath());
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        }
        screen = Robolectric.buildActivity(Files_Downloaded.class).setup().get();
    }

    private List<String> shown() {
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = screen.findViewById(R.id.listview);
        List<String> names = new ArrayList<>();
        // Only laid-out rows are read, and a hidden ListView yields no names at all.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++)
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.file_name)).getText().toString());
        return names;
    }

    /**
     * Taps the row of the file and the given button of the dialog it opens.
     */
    private void choose(String name, int button) {
        ListView list = screen.findViewById(R.id.listview);
        // The row comes from shown(), so the name must be on screen. performItemClick takes the
        // row's view, position and id, here all the same index.
        int row = shown().indexOf(name);
        list.performItemClick(list.getChildAt(row), row, row);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheSavedFilesAndPlaysOne() {
        // Names are sorted because the screen's file order is not asserted.
        assertEquals(List.of("Morning Walk.mp3", "Night Drive.mp3"), shown().stream().sorted().toList());

        choose("Night Drive.mp3", DialogInterface.BUTTON_NEUTRAL);
        Intent started = shadowOf(screen).getNextStartedActivity();
        Player_Main_activity player = Robolectric.buildActivity(Player_Main_activity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Night Drive.mp3", ((TextView) player.findViewById(R.id.track_name)).getText().toString());
        // The shared player must be playing, and from exactly the chosen file's path.
        assertTrue(MideaPlayerCustom.getInstance().getMedia().isPlaying());
        assertEquals(DataSource.toDataSource(new File(folder, "Night Drive.mp3").getAbsolutePath()),
                shadowOf(MideaPlayerCustom.getInstance().getMedia()).getDataSource());
    }

    @Test
    public void theNextSavedFileIsNotDownloadedAgain() {
        choose(shown().get(0), DialogInterface.BUTTON_NEUTRAL);
        Intent started = shadowOf(screen).getNextStartedActivity();
        Player_Main_activity player = Robolectric.buildActivity(Player_Main_activity.class, started).setup().get();
        // Next moves to the other saved file, which is already in the folder, so its download
        // button must toast instead of fetching.
        player.findViewById(R.id.next).performClick();
        player.findViewById(R.id.download_misc).performClick();
        assertEquals("File Already Downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesOneAndDeleteAllTheRest() {
        // The negative button removes the file from storage and its row from the list.
        choose("Morning Walk.mp3", DialogInterface.BUTTON_NEGATIVE);
        assertFalse(new File(folder, "Morning Walk.mp3").exists());
        assertEquals(List.of("Night Drive.mp3"), shown());

        // Delete all also asks first, and its negative button is the one that goes ahead.
        screen.findViewById(R.id.delete_all).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(List.of(), shown());
        assertFalse(new File(folder, "Night Drive.mp3").exists());
        TextView empty = screen.findViewById(R.id.no_data);
        // With the folder empty, the empty-state label shows in place of the list.
        assertTrue(empty.isShown());
        assertEquals("No Data Found (Get Ringtones)", empty.getText().toString());
    }
}
