/*
 * Exercises the audio recorder from its main screen. Two record-button clicks around a
 * three-second looper advance make one recording, which the tests check in the database, in the
 * list, and on disk after a rename. Robolectric's MediaRecorder writes no audio, so
 * recordThreeSeconds creates the output file itself before stopping. Settings tests open
 * SettingsActivity from the recorder's menu and click a preference row in the PreferenceFragment's
 * list. They then check either the stored preference and the next recorder's configuration, or the
 * dialog it opens.
 */
package com.milelia.audiorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaRecorder;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.musicplayer.Host;
import com.elneren.musicplayer.R;
import com.milelia.audiorecorder.activities.MainActivity;
import com.milelia.audiorecorder.activities.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecorderTest {

    @Before
    public void setUp() throws Exception {
        Host.freshDevice();
    }

    /**
     * Records for three seconds and stops; the device's recorder writes the file, as MediaRecorder would.
     */
    private ShadowMediaRecorder recordThreeSeconds(MainActivity activity) throws Exception {
        activity.findViewById(R.id.record_button).performClick();
        // Reads the private mRecorder field by reflection to reach its shadow; after the first
        // click the field must hold the live recorder.
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) ReflectionHelpers.getField(activity, "mRecorder"));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        // createNewFile must return true, so the output path must not exist yet; a leftover file
        // at that path fails here.
        assertTrue(new File(recorder.getOutputPath()).createNewFile());
        // Advancing the clock three seconds is what makes the stored length 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.findViewById(R.id.record_button).performClick();
        // Runs any work the stop click posted before callers make their assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return recorder;
    }

    /**
     * Reads only the first attached row; with a single recording that is the one just made.
     */
    private static String firstRowName(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.record_list);
        return ((TextView) list.getChildAt(0).findViewById(R.id.record_item_name)).getText().toString();
    }

    @Test
    public void aRecordingIsSavedToAFileTheListShows() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowMediaRecorder recorder = recordThreeSeconds(activity);

        // Stopping releases the recorder instead of leaving it merely stopped.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        // A separate DBHelper on the same application reads what the activity stored, and it is
        // closed straight after reading.
        DBHelper database = new DBHelper(RuntimeEnvironment.getApplication());
        List<RecordingItem> rows = database.getRecordings();
        database.close();
        assertEquals(1, rows.size());
        assertEquals(recorder.getOutputPath(), rows.get(0).filePath);
        // 3000 is the three seconds advanced in recordThreeSeconds, in milliseconds.
        assertEquals(3000, rows.get(0).length);
        // The screen, the database's listener, has its list refreshed.
        assertEquals("My Recording_1.mp4", firstRowName(activity));
    }

    @Test
    public void renamingARecordingShowsTheNewName() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File recorded = new File(recordThreeSeconds(activity).getOutputPath());

        ((RecyclerView) activity.findViewById(R.id.record_list)).getChildAt(0).performClick();
        // Tapping the row is expected to open an AlertDialog holding a text field for the new
        // name.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The field is located by walking the dialog window's view tree rather than by an id.
        findEditText(dialog.getWindow().getDecorView()).setText("Trip notes");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The typed name gets ".mp4" appended, and the file is moved to that name in the same
        // folder, so the old path no longer exists.
        assertEquals("Trip notes.mp4", firstRowName(activity));
        assertFalse(recorded.exists());
        assertTrue(new File(recorded.getParentFile(), "Trip notes.mp4").exists());
    }

    /**
     * Depth-first search that returns the first EditText found, or null when the subtree holds
     * none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText)
            return (EditText) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    /**
     * Opens the settings from the recorder's menu and clicks the preference with the key.
     */
    private SettingsActivity clickSetting(int key) {
        // Each call builds a fresh recorder screen, used only to open settings from its menu.
        MainActivity recorder = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shadowOf(recorder).clickMenuItem(R.id.record_action_settings));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(recorder).getNextStartedActivity()).setup().get();
        // Lets the fragment attach and its list fill before the list is searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The settings screen hosts a framework PreferenceFragment at android.R.id.content, so the
        // framework FragmentManager is queried.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        Preference preference = fragment.findPreference(settings.getString(key));
        ListView list = fragment.getView().findViewById(android.R.id.list);
        // Rows are matched by identity to the Preference, and clicking the list item triggers its
        // click handling as a tap would. If no row matches, nothing is clicked and the caller's
        // assertions fail.
        for (int i = 0; i < list.getCount(); i++)
            if (list.getItemAtPosition(i) == preference)
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    @Test
    public void highQualityFromTheSettingsIsUsedByTheNextRecording() throws Exception {
        // Runs on a fresh device, so one click on this row is expected to leave the high-quality
        // preference on.
        clickSetting(R.string.pref_high_quality_key);
        assertTrue(MySharedPreferences.getPrefHighQuality(RuntimeEnvironment.getApplication()));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowMediaRecorder recorder = recordThreeSeconds(activity);
        // With high quality on, the next recorder is set to 44100 Hz and 192000 bps.
        assertEquals(44100, recorder.getAudioSamplingRate());
        assertEquals(192000, recorder.getAudioEncodingBitRate());
    }

    @Test
    public void theAboutEntryShowsTheLicences() {
        clickSetting(R.string.pref_about_key);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        // Checks only that the licence text includes the Apache License 2.0 phrase, not the full
        // text.
        assertTrue(message.getText().toString().contains("Apache License, Version 2.0"));
    }
}
