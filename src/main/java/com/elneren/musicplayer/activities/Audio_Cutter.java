/*
 * Screen that opens a ringtone picker limited to the sound categories the user has ticked, then
 * shows the chosen name and Uri. Two buttons lead to other activities, and one shows a message.
 * Each first asks the shared full-screen ad helper for a reward video, then falls back to a
 * full-screen ad when that call reports false. The last picked Uri is kept in a field, so the next
 * picker opens with it preselected. A static helper reads an asset file as text. Two private
 * helpers build share and feedback chooser intents.
 */
package com.elneren.musicplayer.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckedTextView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;

import com.calrirex.AdClickListener;
import com.calrirex.AdCloseListener;
import com.calrirex.AdFullscreen;
import com.kevalpatel.ringtonepicker.RingtonePickerDialog;
import com.kevalpatel.ringtonepicker.RingtonePickerListener;
import com.elneren.musicplayer.R;
import com.elneren.ringtone_cutter.MusicSelectActivity;
import com.volumecontrol.MainActivity;

import java.io.IOException;
import java.io.InputStream;

public class Audio_Cutter extends AppCompatActivity {

    /**
     * Written by the picker listener and read when the picker is next built, so it is null until
     * the first selection.
     */
    private Uri mCurrentSelectedUri;
    /**
     * Built in onCreate before any listener is attached, so every click handler below can use it.
     */
    public AdFullscreen adControllerPanel_test;

    /**
     * One listener shared by the four category checkboxes; a click only flips that view's checked
     * state, and the picker reads the states later.
     */
    private View.OnClickListener mCheckBoxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Guards the cast so the listener does nothing if it is attached to a view of another
            // type.
            if (view instanceof CheckedTextView) {
                CheckedTextView checkedView = (CheckedTextView) view;
                checkedView.setChecked(!checkedView.isChecked());
            }
        }
    };

    /**
     * Returns the whole asset decoded as UTF-8, or null if opening or reading throws an
     * IOException.
     */
    public static String getAssetJsonData(Context context,String fileName) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(fileName);
            // The buffer size comes from available(), and one read call fills it.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        // Logs the full text at error level under the tag "data" before returning it.
        Log.e("data",json);
        return json;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_picker);

        // Preloads both the reward video and the full-screen ad at creation, so they can be
        // requested when a button is tapped.
        adControllerPanel_test=new AdFullscreen(this);
        adControllerPanel_test.LoadRewardVideo(this);
        adControllerPanel_test.LoadFullScreenAdClass(this);

        setTitle("Cloud Music Picker");



        // The picker reads these four checkboxes on each tap; cb_alarm1 adds the music type and
        // cb_alarm adds the alarm type.
        final CheckedTextView musicCb = (CheckedTextView) findViewById(R.id.cb_alarm1);
        musicCb.setOnClickListener(mCheckBoxClickListener);

        final CheckedTextView notificationCb = (CheckedTextView) findViewById(R.id.cb_notification);
        notificationCb.setOnClickListener(mCheckBoxClickListener);

        final CheckedTextView ringtoneCb = (CheckedTextView) findViewById(R.id.cb_ringtone);
        ringtoneCb.setOnClickListener(mCheckBoxClickListener);

        final CheckedTextView alarmCb = (CheckedTextView) findViewById(R.id.cb_alarm);
        alarmCb.setOnClickListener(mCheckBoxClickListener);

        final SwitchCompat playRingtoneSwitch = (SwitchCompat) findViewById(R.id.switch_play_ringtone);
        final TextView ringtoneTv = (TextView) findViewById(R.id.tv_ringtone_info);
        findViewById(R.id.btn_pick_ringtone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built only when storage read permission is held. Otherwise
                // permission is requested with request code 123 and no dialog opens on that tap.
                if (ActivityCompat.checkSelfPermission(Audio_Cutter.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    RingtonePickerDialog.Builder ringtonePickerBuilder = new RingtonePickerDialog.Builder(Audio_Cutter.this
                            , Audio_Cutter.this.getSupportFragmentManager());

                    ringtonePickerBuilder.setTitle("Select GY_mp3musicTune");

                    // Each ticked box adds one category, so the picker lists only the ticked
                    // categories, and none are added when nothing is ticked.
                    if (musicCb.isChecked())
                        ringtonePickerBuilder.addRingtoneType(RingtonePickerDialog.Builder.TYPE_MUSIC);
                    if (notificationCb.isChecked())
                        ringtonePickerBuilder.addRingtoneType(RingtoneManager.TYPE_NOTIFICATION);
                    if (ringtoneCb.isChecked())
                        ringtonePickerBuilder.addRingtoneType(RingtoneManager.TYPE_RINGTONE);
                    if (alarmCb.isChecked())
                        ringtonePickerBuilder.addRingtoneType(RingtoneManager.TYPE_ALARM);
                    ringtonePickerBuilder.setPositiveButtonText("SET RINGTONE");
                    ringtonePickerBuilder.setCancelButtonText("CANCEL");
                    // Reads the switch at tap time, so toggling it affects only the next time the
                    // picker opens.
                    ringtonePickerBuilder.setPlaySampleWhileSelection(playRingtoneSwitch.isChecked());

                    ringtonePickerBuilder.setListener(new RingtonePickerListener() {
                        @Override
                        public void OnRingtoneSelected(String ringtoneName, Uri ringtoneUri) {
                            mCurrentSelectedUri = ringtoneUri;
                            ringtoneTv.setText("Name : " + ringtoneName + "\n" + "Uri : " + ringtoneUri);
                        }
                    });

                    // Preselects the previous choice; on the first open this passes null.
                    ringtonePickerBuilder.setCurrentRingtoneUri(mCurrentSelectedUri);
                    ringtonePickerBuilder.show();

                } else
                    ActivityCompat.requestPermissions(Audio_Cutter.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            123);
            }
        });

        //============ Button Click ============//
        findViewById(R.id.info).startAnimation(AnimationUtils.loadAnimation(Audio_Cutter.this, R.anim.shaake_anim));
        // When the reward-video call reports false, a full-screen ad is shown with an empty close
        // callback. When it reports true, the "Not Available" toast appears instead.
        findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean status) {
                        if (!status) {

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener(){
                                @Override
                                public void onAdClosed() {

                                }
                            },true);

                        } else {
                            Toast.makeText(getApplicationContext(), "Not Available", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });

        // Both branches end by opening the volume-control MainActivity. On false it opens after
        // the full-screen ad closes, and on true it opens at once.
        findViewById(R.id.logosound).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean status) {
                        if (!status) {

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener(){
                                @Override
                                public void onAdClosed() {

                                    Intent i = new Intent(Audio_Cutter.this, MainActivity.class);
                                    startActivity(i);
                                }
                            },true);

                        } else {

                            Intent i = new Intent(Audio_Cutter.this, MainActivity.class);
                            startActivity(i);
                        }
                    }
                });

            }
        });

        // Same flow as the button above, but both paths end in MusicSelectActivity.
        findViewById(R.id.logocut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean status) {
                        if (!status) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent( Audio_Cutter.this,MusicSelectActivity.class));
                                }
                            }, true);

                        } else {

                            startActivity(new Intent( Audio_Cutter.this,MusicSelectActivity.class));
                        }
                    }
                });
            }
        });

    }

    /**
     * Sends a plain-text share through a chooser. The subject is the app name, and the body is two
     * string resources joined with two trailing newlines. Any exception is swallowed, so a failure
     * gives no feedback.
     */
    private void shareApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");

            // Add data to the intent, the receiving app will decide what to do with it.
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            String shareMessage = getString(R.string.main_act_share_app_text)
                    + getString(R.string.share_app)+ " \n\n";
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(intent, getString(R.string.main_act_share_app_choose)));
        } catch (Exception e) {
        }
    }

    /**
     * Opens an email chooser whose subject carries the device model, such as "Feedback from "
     * followed by Build.MODEL, and whose body is fixed text.
     */
    private void feedbackEmail() {
        String deviceId = Build.MODEL;

        String emailSubject = "Feedback from " + deviceId;
        String emailBody = "Enjoy the best free Offline Music Experience with Free Music Player \n\n";
        // The mailto scheme with ACTION_SENDTO offers only apps that handle email addresses; the
        // same address is also put in EXTRA_EMAIL.
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.
                fromParts("mailto", getString(R.string.au_email_id), null));
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.au_email_id)});
        email.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        email.putExtra(Intent.EXTRA_TEXT, emailBody);
        startActivity(Intent.createChooser(email, "Send Feedback"));
    }


}
