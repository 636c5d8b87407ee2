package com.synevel.max_alarmpart.maxalarms.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;

import com.synevel.max_alarmpart.maxalarms.ui.MainActivity;

import java.util.List;

/**
 * Receives an alarm set on the alarm screen when it goes off: sounds the default alarm tone and takes the alarm off
 * the list.
 */
public class AlarmReceiver extends BroadcastReceiver {

    public static final String EXTRA_TIME = "alarm_time";

    @Override
    public void onReceive(Context context, Intent intent) {
        Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        if (ringtone != null) {
            // On the alarm stream, at the alarm volume, not the ringer's.
            ringtone.setStreamType(AudioManager.STREAM_ALARM);
            ringtone.play();
        }

        List<Long> alarms = MainActivity.getAlarms(context);
        alarms.remove(Long.valueOf(intent.getLongExtra(EXTRA_TIME, 0)));
        MainActivity.saveAlarms(context, alarms);
    }
}
