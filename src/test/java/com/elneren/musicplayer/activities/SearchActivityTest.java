/*
 * Adds two songs to a fresh device's library and types the second song's album name, in lowercase,
 * into the search screen. Only that song's row may appear, so matching covers album names and
 * ignores case.
 */
package com.elneren.musicplayer.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.musicplayer.Host;
import com.elneren.musicplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.freshDevice();
    }

    @Test
    public void findsASongByItsAlbum() {
        Host.addSong("Blue River", "Cara", "Mid", 2019, 200000, true);
        Host.addSong("Cold Stone", "Abe", "Canyon", 2015, 240000, true);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_query)).setText("canyon");
        // 50 ms of looper time lets the search started by the text change run and the results list
        // lay out before its rows are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView results = search.findViewById(R.id.search_results);
        // "Blue River", whose artist and album are "Cara" and "Mid", must not match, leaving a
        // single row.
        assertEquals(1, results.getChildCount());
        assertEquals("Cold Stone", ((TextView) results.getChildAt(0).findViewById(R.id.song_title)).getText().toString());
    }
}
