/*
 * Robolectric tests of the alarm screen. Before each test, setUp calls Host.freshDevice(), then
 * builds MainActivity through create, start and resume and keeps the shadowed AlarmManager.
 * setAlarmAnHourBack drives the time picker and the set button, then returns the trigger time it
 * expects. One test checks the scheduled alarm and the list row. The other fires that alarm, then
 * checks that the alarm tone plays and that no alarms stay stored.
 */
package com.synevel.max_alarmpart.maxalarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Looper;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.musicplayer.Host;
import com.elneren.musicplayer.R;
import com.synevel.max_alarmpart.maxalarms.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    private MainActivity activity;
    private AlarmManager alarmManager;

    @Before
    public void setUp() throws Exception {
        Host.freshDevice();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Picks the time one hour before now, so the alarm goes to that time tomorrow.
     */
    private long setAlarmAnHourBack() {
        // Adding -1 hour rolls the date when needed. At 00:30 this gives yesterday 23:30, and the
        // day added below makes it today 23:30. That is still the next time the clock reads 23:30.
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.HOUR_OF_DAY, -1);
        TimePicker picker = activity.findViewById(R.id.alarm_time_picker);
        picker.setHour(expected.get(Calendar.HOUR_OF_DAY));
        picker.setMinute(expected.get(Calendar.MINUTE));
        activity.findViewById(R.id.alarm_set).performClick();
        // The main looper is idled here so that work queued on the main thread by the click has
        // run before anything is read.
        shadowOf(Looper.getMainLooper()).idle();
        expected.add(Calendar.DAY_OF_MONTH, 1);
        // The picker sets only hours and minutes, so the expected trigger falls on second and
        // millisecond zero. The assertions compare exact milliseconds.
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        return expected.getTimeInMillis();
    }

    @Test
    public void setsThePickedTimeAndListsIt() {
        long expected = setAlarmAnHourBack();

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(expected, alarm.getTriggerAtMs());
        RecyclerView list = activity.findViewById(R.id.alarm_list);
        // Exactly one row is expected, because each test starts from a new activity.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void theReceiverSoundsTheAlarmTone() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The alarm tone is registered with ShadowMediaPlayer as 5000 ms long with no preparation
        // delay. Without this, the shadow player has no media info for that source.
        DataSource alarmTone = DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        ShadowMediaPlayer.addMediaInfo(alarmTone, new ShadowMediaPlayer.MediaInfo(5000, 0));
        // The device's alarm volume is up (Ringtone stays silent at volume 0).
        AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
        List<MediaPlayer> players = new ArrayList<>();
        // Each MediaPlayer created from here on is recorded, so the one the alarm opens can be
        // found afterwards.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        setAlarmAnHourBack();

        shadowOf(alarmManager).fireAlarm(shadowOf(alarmManager).getScheduledAlarms().get(0));
        // Idling delivers the fired alarm's intent and runs whatever it posts.
        shadowOf(Looper.getMainLooper()).idle();

        // The newest player is taken to be the tone. Players made earlier, during setup, would
        // come before it in the list.
        MediaPlayer last = players.get(players.size() - 1);
        assertTrue(last.isPlaying());
        assertEquals(alarmTone, shadowOf(last).getDataSource());
        // An empty list, read with the application context, shows the fired alarm was removed from
        // storage.
        assertEquals(0, MainActivity.getAlarms(app).size());
    }
}
