package com.elneren.musicplayer.activities;

/**
 * The players' settings helper (key "anim_off" turns their click animations off): it reads the
 * app's one settings store through Mp3Pref.
 */
public class Mp3_PMSharedPrefUtil extends Mp3Pref {
}
