package com.elneren.ringtone_cutter;

import com.quavivik.musiceditor.activity.AudioListActivity;

/**
 * The ringtone cutter's song picker, which the player's menus and buttons start: the music
 * editor's audio list, whose tap opens the audio cutter.
 */
public class MusicSelectActivity extends AudioListActivity {
}
