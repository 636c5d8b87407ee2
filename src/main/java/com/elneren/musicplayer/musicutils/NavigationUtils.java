/*
 * Static helpers that start the player's other activities from a given activity. The equaliser
 * helper passes along the playback service's audio session.
 */
package com.elneren.musicplayer.musicutils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.audiofx.AudioEffect;
import android.widget.Toast;

import com.elneren.musicplayer.Max_Mp3Player;
import com.elneren.musicplayer.R;
import com.elneren.musicplayer.activities.BaseActivity;
import com.elneren.musicplayer.activities.Music_NowPlaying;
import com.elneren.musicplayer.activities.SearchActivity;

/**
 * Opens the player's other screens.
 */
public class NavigationUtils {

    /**
     * The system's equaliser for the player's audio session; a toast where the device has none.
     */
    public static void navigateToEqualizer(Activity context) {
        try {
            // The session id ties the system equaliser's effects to the player's MediaPlayer; it
            // is 0 while no screen is bound to the service.
            context.startActivityForResult(new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL)
                    .putExtra(AudioEffect.EXTRA_AUDIO_SESSION, Max_Mp3Player.getAudioSessionId())
                    .putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MUSIC), 666);
        } catch (ActivityNotFoundException e) {
            // When no app answers the audio-effect panel action, startActivityForResult throws
            // ActivityNotFoundException, and this toast is shown instead.
            Toast.makeText(context, R.string.no_equalizer, Toast.LENGTH_SHORT).show();
        }
    }

    public static void navigateToSearch(Activity context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    public static void navigateToSettings(Activity context) {
        // Which settings screen opens is left to BaseActivity.
        BaseActivity.navigateToSettings(context);
    }

    public static void navigateToNowplaying(Activity context, boolean withAnimations) {
        context.startActivity(new Intent(context, Music_NowPlaying.class));
    }
}
