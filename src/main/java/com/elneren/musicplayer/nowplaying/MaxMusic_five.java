package com.elneren.musicplayer.nowplaying;

import com.elneren.musicplayer.R;

/**
 * A now-playing style: MaxMusic_one in its own colour.
 */
public class MaxMusic_five extends MaxMusic_one {

    @Override
    protected int getBackgroundColor() {
        return R.color.nowplaying_five;
    }
}
