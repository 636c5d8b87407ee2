/*
 * Static helpers for unit conversion and for reading and writing a TimePicker's hour and minute
 * across Android versions, picking the API 23 methods or the older ones at run time.
 */
package com.synevel.max_alarmpart.maxalarms.util;

import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 视图工具
 *
 */
public final class ViewUtils {

    private ViewUtils(){
        // Throwing here stops even reflective instantiation of this static-only class.
        throw new AssertionError();
    }

    /**
     * Convert Dp to Pixel
     */
    public static float dpToPx(float dp){
        // System resources give the device display density regardless of any activity
        // configuration; at density 2.0, 1 dp gives 2.0 px.
        Resources resources = Resources.getSystem();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * metrics.density;
        return px;
    }

    
    public static void setTimePickerTime(TimePicker picker, long timeInMillis){
        Calendar calendar = Calendar.getInstance();
        // Hour and minute are taken in the device's default time zone, with the hour on the 0 to
        // 23 scale.
        calendar.setTimeInMillis(timeInMillis);

        int currentMinute = calendar.get(Calendar.MINUTE);
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);

        // setHour and setMinute exist from API 23; older devices use the deprecated setters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            picker.setMinute(currentMinute);
            picker.setHour(currentHour);
        } else {
            picker.setCurrentMinute(currentMinute);
            picker.setCurrentHour(currentHour);
        }
    }

    
    public static int getTimePickerMinute(TimePicker picker){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return picker.getMinute();
        }else {
            // The older getters return Integer, which is unboxed here.
            return picker.getCurrentMinute();
        }
    }

    public static int getTimePickerHour(TimePicker picker){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return picker.getHour();
        }else {
            return picker.getCurrentHour();

        }
    }
}
