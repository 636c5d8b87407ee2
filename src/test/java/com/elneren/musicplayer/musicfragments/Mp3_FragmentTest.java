/*
 * Checks the main screen's song list against three songs seeded before each test. It covers their
 * initial order, reordering by each sort menu item, playback when a row or the shuffle button is
 * tapped, and the toast for a track that fails to play. Rows are read from the RecyclerView's
 * attached children after a short looper idle, so the titles reflect what is laid out rather than
 * the adapter's data. Playback tests bind the playback service before the activity starts, then
 * read the static player state on Max_Mp3Player.
 */
package com.elneren.musicplayer.musicfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.musicplayer.Host;
import com.elneren.musicplayer.Max_Mp3Player;
import com.elneren.musicplayer.R;
import com.elneren.musicplayer.activities.Max_MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Mp3_FragmentTest {
    /**
     * Each addSong field after the title is ordered differently from the titles, so every sort
     * item produces a distinct sequence.
     */
    private static final String A = "Blue River", B = "Cold Stone", C = "Morning Light";
    /**
     * Id returned by addSong for C, compared with the id the player reports once C's row is
     * tapped.
     */
    private long idC;

    @Before
    public void setUp() throws Exception {
        Host.freshDevice();
        Host.addSong(A, "Cara", "Mid", 2019, 200000, true);
        Host.addSong(B, "Abe", "Zed", 2015, 240000, true);
        idC = Host.addSong(C, "Bo", "Alpha", 2017, 180000, true);
    }

    private Max_MainActivity start() throws Exception {
        Max_MainActivity activity = Robolectric.buildActivity(Max_MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Waits for an adapter and more than two laid-out rows, i.e. all three songs. The result
        // is asserted, so a list that never fills fails here.
        assertTrue(Host.idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 2));
        return activity;
    }

    private static List<String> titles(Max_MainActivity activity) {
        // Gives the layout pending after a sort or a click time to land before rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.song_title)).getText().toString());
        return titles;
    }

    /**
     * Returns the title view of the first attached row whose text equals title; only attached
     * children are searched.
     */
    private static TextView row(Max_MainActivity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(R.id.song_title);
            if (view.getText().toString().equals(title))
                return view;
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void listsTheLibraryAndEachSortItemReordersIt() throws Exception {
        Max_MainActivity activity = start();
        // The initial order A, B, C matches the final az item, so the loop ends where it began.
        assertEquals(Arrays.asList(A, B, C), titles(activity));
        int[] items = {R.id.menu_sort_by_za, R.id.menu_sort_by_album, R.id.menu_sort_by_artist,
                R.id.menu_sort_by_year, R.id.menu_sort_by_duration, R.id.menu_sort_by_az};
        // Each row is the expected order after the matching item. Album sorts ascending by the
        // third addSong argument: Alpha, Mid, Zed gives C, A, B. Year is descending: 2019, 2017,
        // 2015 gives A, C, B. Duration is descending: 240000, 200000, 180000 gives B, A, C.
        String[][] orders = {{C, B, A}, {C, A, B}, {B, C, A}, {A, C, B}, {B, A, C}, {A, B, C}};
        for (int i = 0; i < items.length; i++) {
            assertTrue(shadowOf(activity).clickMenuItem(items[i]));
            List<String> expected = Arrays.asList(orders[i]);
            // The idleUntil result is ignored here; the assertEquals below reports a wrong order
            // with both lists.
            Host.idleUntil(() -> titles(activity).equals(expected));
            assertEquals(expected, titles(activity));
        }
    }

    @Test
    public void aTappedSongAndTheShuffleButtonPlayThroughTheService() throws Exception {
        Host.bindPlaybackService();
        Max_MainActivity activity = start();
        assertTrue(Max_Mp3Player.mService != null);

        ((android.view.View) row(activity, C).getParent()).performClick();
        // The click goes to the row view, the title's parent. Afterwards the player must hold C's
        // id and be playing.
        assertEquals(idC, Max_Mp3Player.getCurrentAudioId());
        assertTrue(Max_Mp3Player.isPlaying());
        // Re-idles so rows rebind with the highlight before their colours are read.
        titles(activity);
        int accent = activity.getResources().getColor(R.color.colorAccent);
        assertEquals(accent, row(activity, C).getCurrentTextColor());
        assertTrue(accent != row(activity, A).getCurrentTextColor());

        // Pausing first means isPlaying can only be true afterwards if the fab starts playback
        // again.
        Max_Mp3Player.mService.pause();
        activity.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(Max_Mp3Player.isPlaying());
    }

    @Test
    public void aTrackThatFailsShowsItsName() throws Exception {
        // Added with false as its last argument; tapping it is expected to show "Could not play
        // Broken Song" and leave the player stopped.
        Host.addSong("Broken Song", "Nobody", "None", 2000, 1000, false);
        Host.bindPlaybackService();
        Max_MainActivity activity = start();

        ((android.view.View) row(activity, "Broken Song").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Could not play Broken Song", ShadowToast.getTextOfLatestToast());
        assertTrue(!Max_Mp3Player.isPlaying());
    }
}
