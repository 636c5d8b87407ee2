package com.volumecontrol;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The volume control's main screen. The bundled module behind it is not in this source; the screen is its entry, which the
 * player's menus and buttons start.
 */
public class MainActivity extends AppCompatActivity {
}
