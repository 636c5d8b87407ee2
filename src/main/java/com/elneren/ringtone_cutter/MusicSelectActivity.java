package com.elneren.ringtone_cutter;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The ringtone cutter's song picker. The bundled module behind it is not in this source; the screen is its entry, which the
 * player's menus and buttons start.
 */
public class MusicSelectActivity extends AppCompatActivity {
}
