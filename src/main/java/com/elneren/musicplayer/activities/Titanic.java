package com.elneren.musicplayer.activities;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

/**
 * The splash title's wave-fill animation: the text of a TitanicTextView fills from the bottom up,
 * again and again, until {@link #cancel()}.
 */
public class Titanic {

    private ObjectAnimator animator;

    public void start(TitanicTextView textView) {
        cancel();
        textView.setSinking(true);
        animator = ObjectAnimator.ofFloat(textView, "maskY", 1f, 0f);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
