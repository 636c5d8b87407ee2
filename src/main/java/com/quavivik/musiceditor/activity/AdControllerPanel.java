package com.quavivik.musiceditor.activity;

import com.elneren.musicplayer.activities.Mp3Controller_activity;

/**
 * The music editor's name for the player's ad controller (banner, interstitial and its close
 * listener): the same class under the editor's name.
 */
public class AdControllerPanel extends Mp3Controller_activity {
}
