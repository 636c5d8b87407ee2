/*
 * Types words containing a space and an ampersand into the search box, then checks that the search
 * button starts a view intent. That intent's q query parameter must hold the words whole, followed
 * by the fixed suffix the screen appends.
 */
package com.elneren.musicplayer.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.elneren.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class More_toneTest {

    @Test
    public void searchesForTheTypedWordsWhole() {
        More_tone activity = Robolectric.buildActivity(More_tone.class).setup().get();
        ((EditText) activity.findViewById(R.id.dwn_search)).setText("rock & roll");
        activity.findViewById(R.id.dwn_google).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        // The ampersand comes back intact after decoding, so the typed words must be encoded as
        // one query value and must not split off into a parameter of their own.
        assertEquals("rock & roll hindi music discover", search.getData().getQueryParameter("q"));
    }
}
