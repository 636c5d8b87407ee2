/*
 * Shows the current screen brightness as a percentage and lets the user change it with a seek bar.
 * Each move of the bar writes the raw 0–255 level to the system settings, switches brightness to
 * manual mode, and updates the percentage label only when the write succeeded. On API 23 and
 * later, if the app may not write system settings, the screen that grants that permission is
 * opened.
 */
package com.elneren.musicplayer.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elneren.musicplayer.R;

public class Settings_display extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bright);

        SeekBar seekBar = (SeekBar) findViewById(R.id.seek_bar);

        // Despite its name, mode holds the current brightness level. It falls back to 0 if the
        // setting cannot be read.
        int mode = Settings.System.getInt(getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 0);
        changepercent(mode);
        // max first, otherwise the progress is clamped to the default max of 100
        seekBar.setMax(255);
        seekBar.setProgress(mode);
        // The listener is attached after the initial setProgress, so opening the screen does not
        // write the current level back.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // If the write fails, the label keeps its old percentage while the bar shows the
                // new position.
                if (ScreenBrightness(progress)){
                    changepercent(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        
        // This check comes after the bar is set up. Until the permission is granted, writes fail
        // inside ScreenBrightness and return false.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.System.canWrite(getApplicationContext())) {
                Intent intent =
                        new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                startActivity(intent);
            }
        }
    }

    private void changepercent(int mode) {
        // Integer math, for example level 128 gives 128*100/255 = 50.
        int percent = mode * 100 / 255;
        TextView percentage = (TextView) findViewById(R.id.current_value);
        percentage.setText(percent + " " + "%");
    }

    /**
     * The parameter receives the raw 0–255 bar progress, not a percentage. It returns false when
     * any write throws.
     */
    boolean ScreenBrightness(int percentage) {
        try {
            Settings.System.putInt(getContentResolver(), "screen_brightness",
                    percentage);
            // Switching to manual mode keeps automatic brightness from overriding the chosen
            // level, which is written both before and after the switch.
            Settings.System.putInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(getContentResolver(), "screen_brightness",
                    percentage);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Screen Brightness",
                    "error changing screen display_color");
            return false;
        }
    }


}
