package com.elneren.musicplayer.nowplaying;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elneren.musicplayer.Max_Mp3Player;
import com.elneren.musicplayer.R;
import com.elneren.musicplayer.subfragments.QuickControlsFragment;

/**
 * The now-playing screen's body: the player's controls in full, with previous and next. The
 * other now-playing styles (MaxMusic_two to _five) show it in their own colours.
 */
public class MaxMusic_one extends QuickControlsFragment {

    /**
     * The style's background colour.
     */
    protected int getBackgroundColor() {
        return R.color.nowplaying_one;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_nowplaying;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        rootView.setBackgroundResource(getBackgroundColor());
        rootView.findViewById(R.id.previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Max_Mp3Player.previous();
            }
        });
        rootView.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Max_Mp3Player.next();
            }
        });
        return rootView;
    }
}
