/*
 * Bridges the menu's title fade-in to its second stage: when the fade ends, it makes manu_body
 * visible and calls startSecondAnim on the owning MenuActivity, which slides the two main buttons
 * in. Start and repeat events do nothing.
 */
package com.quavivik.musiceditor.activity;

import android.view.View;
import android.view.animation.Animation;

import com.elneren.musicplayer.R;

class MenuAnimationListener implements Animation.AnimationListener {

    private final MenuActivity activity;

    MenuAnimationListener(MenuActivity activity) {
        this.activity = activity;
    }
    public void onAnimationEnd(Animation animation) {

        View view = activity.findViewById(R.id.manu_body);
        view.setVisibility(View.VISIBLE);
        activity.startSecondAnim();
    }

    public void onAnimationRepeat(Animation animation) {

    }

    public void onAnimationStart(Animation animation) {

    }
}
