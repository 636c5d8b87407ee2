/*
 * Binds the view with id R.id.slider into the activity's mDemoSlider when ButterKnife.bind runs,
 * and sets it back to null in unbind. findRequiredView fails if the layout lacks that id.
 */
package com.mp3.videoconverter;

import android.view.View;

import butterknife.ButterKnife;

import com.elneren.musicplayer.R;

// Generated code from Butter Knife. Do not modify!
public class MenuScreenActivity$$ViewBinder<T extends com.mp3.videoconverter.MenuScreenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.slider, "field 'mDemoSlider'");
    target.mDemoSlider = finder.castView(view, R.id.slider, "field 'mDemoSlider'");
  }

  @Override public void unbind(T target) {
    target.mDemoSlider = null;
  }
}
