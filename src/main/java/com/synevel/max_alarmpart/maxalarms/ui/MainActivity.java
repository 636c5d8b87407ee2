package com.synevel.max_alarmpart.maxalarms.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.musicplayer.R;
import com.elneren.musicplayer.activities.Mp3Pref;
import com.synevel.max_alarmpart.maxalarms.receiver.AlarmReceiver;
import com.synevel.max_alarmpart.maxalarms.util.ViewUtils;
import com.synevel.max_alarmpart.maxalarms.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The alarm module's main screen: the user picks a time, the alarm is set with AlarmManager for the next such time,
 * and the alarms set are listed. AlarmReceiver sounds the alarm tone when one goes off.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The trigger times of the alarms set, comma-separated, in the app's settings store.
     */
    public static final String KEY_ALARMS = "max_alarms";

    private TimePicker mTimePicker;
    private AlarmAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maxalarms_main);

        mTimePicker = (TimePicker) findViewById(R.id.alarm_time_picker);
        mTimePicker.setIs24HourView(DateFormat.is24HourFormat(this));
        ViewUtils.setTimePickerTime(mTimePicker, System.currentTimeMillis());

        RecyclerView list = (RecyclerView) findViewById(R.id.alarm_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new DividerItemDecoration(this));
        mAdapter = new AlarmAdapter();
        list.setAdapter(mAdapter);

        findViewById(R.id.alarm_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAlarm(ViewUtils.getTimePickerHour(mTimePicker), ViewUtils.getTimePickerMinute(mTimePicker));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An alarm that went off while the screen was away has left the list.
        mAdapter.setAlarms(getAlarms(this));
    }

    /**
     * Sets an alarm for the next time the clock shows hour:minute (today, or tomorrow when that time has passed).
     */
    private void setAlarm(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        long time = calendar.getTimeInMillis();

        Intent intent = new Intent(this, AlarmReceiver.class).putExtra(AlarmReceiver.EXTRA_TIME, time);
        // One pending intent per alarm: the request code tells the alarms apart.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, (int) (time / DateUtils.MINUTE_IN_MILLIS), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // From API 19 set() may deliver late; setExact keeps the picked minute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }

        List<Long> alarms = getAlarms(this);
        if (!alarms.contains(time)) {
            alarms.add(time);
            saveAlarms(this, alarms);
        }
        mAdapter.setAlarms(alarms);
    }

    /**
     * The trigger times of the alarms set, in the order they were set.
     */
    public static List<Long> getAlarms(Context context) {
        List<Long> alarms = new ArrayList<>();
        String value = Mp3Pref.getSetting(context, KEY_ALARMS, "");
        for (String time : value.split(",")) {
            if (time.length() > 0) {
                alarms.add(Long.parseLong(time));
            }
        }
        return alarms;
    }

    public static void saveAlarms(Context context, List<Long> alarms) {
        StringBuilder value = new StringBuilder();
        for (Long time : alarms) {
            if (value.length() > 0) {
                value.append(',');
            }
            value.append(time);
        }
        Mp3Pref.setSetting(context, KEY_ALARMS, value.toString());
    }

    /**
     * One row per alarm set: its day and time.
     */
    private static class AlarmAdapter extends RecyclerView.Adapter<AlarmAdapter.Holder> {
        private List<Long> mAlarms = new ArrayList<>();

        static class Holder extends RecyclerView.ViewHolder {
            TextView time;

            Holder(View itemView) {
                super(itemView);
                time = (TextView) itemView.findViewById(R.id.alarm_item_time);
            }
        }

        void setAlarms(List<Long> alarms) {
            mAlarms = alarms;
            notifyDataSetChanged();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.maxalarms_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            Context context = holder.itemView.getContext();
            long time = mAlarms.get(position);
            holder.time.setText(DateFormat.format("EEE d MMM", time) + "  " + DateFormat.getTimeFormat(context).format(time));
        }

        @Override
        public int getItemCount() {
            return mAlarms.size();
        }
    }
}
