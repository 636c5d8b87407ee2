/*
 * Drives the two search screens and their players against a local catalogue server. setUp starts
 * the server, points the JVM's HTTP proxy properties at its port so the app's plain HTTP requests
 * reach it, and tearDown stops it and puts the earlier properties back. open waits until a
 * screen's opening search lists two tracks, search types a tag and presses search, and play taps a
 * row and builds the player activity that tap started. media reads the shared MediaPlayer that
 * assertPlaying and the other checks inspect. Most tests loop over Max_Music_MainActivity and
 * Music_Stream, each of which opens its own player class.
 */
package com.elneren.musicplayer.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elneren.musicplayer.Host;
import com.elneren.musicplayer.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stream.CatalogueServer;

/**
 * The search screens and the players against the music search server's stand-in, reached through
 * the JVM's HTTP proxy setting, on a catalogue of three tracks: two tagged "mp3" (what a screen
 * searches on opening), one "jazz".
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineMusicTest {
    private HttpServer server;
    /**
     * The proxy settings found before the test, kept so tearDown can restore them; either may be
     * null when it was unset.
     */
    private String proxyHost;
    private String proxyPort;

    @Before
    public void setUp() throws Exception {
        Host.freshDevice();
        server = CatalogueServer.start(new File("src/test/resources/stream"), 0);
        proxyHost = System.getProperty("http.proxyHost");
        proxyPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyHost", "localhost");
        // The proxy port is the one the server is actually listening on, read back from its
        // address.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        Host.addStreams();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server without waiting for open exchanges to finish.
        server.stop(0);
        restore("http.proxyHost", proxyHost);
        restore("http.proxyPort", proxyPort);
    }

    private static void restore(String key, String value) {
        // System.setProperty rejects a null value, so a property that was unset before the test is
        // cleared instead.
        if (value == null)
            System.clearProperty(key);
        else
            System.setProperty(key, value);
    }

    /**
     * The track names the screen's list shows.
     */
    private static List<String> shown(Activity screen) {
        // Draining the main looper first lets pending main-thread work, such as delivering a
        // finished search's results, update the list before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = screen.findViewById(R.id.listview);
        List<String> names = new ArrayList<>();
        // A hidden list counts as empty, which is how the empty-view case reads as an empty list;
        // only rows the ListView has created as children are read, which covers this three-track
        // catalogue.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++)
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.file_name)).getText().toString());
        return names;
    }

    private static Activity open(Class<? extends Activity> type) throws InterruptedException {
        Activity screen = Robolectric.buildActivity(type).setup().get();
        // Host.idleUntil reports whether the condition came true; the opening search must list
        // both "mp3" tracks before a test goes on.
        assertTrue(Host.idleUntil(() -> shown(screen).size() == 2));
        return screen;
    }

    private static void search(Activity screen, String tag) {
        EditText box = screen.findViewById(R.id.search_text);
        // Marks the box as the focused view before typing; another test checks that the search
        // button also works with nothing focused.
        shadowOf(screen).setCurrentFocus(box);
        box.setText(tag);
        screen.findViewById(R.id.search_btn).performClick();
    }

    /**
     * Opens the search screen and taps the track in the given row; the player it starts.
     */
    private static Activity play(Class<? extends Activity> type, int row) throws InterruptedException {
        Activity screen = open(type);
        ListView list = screen.findViewById(R.id.listview);
        // Position and id are both the row index; the player is then built from the intent the tap
        // started, so it receives the chosen track.
        list.performItemClick(list.getChildAt(row), row, row);
        Intent started = shadowOf(screen).getNextStartedActivity();
        Activity player = Robolectric.buildActivity(classOf(started), started).setup().get();
        // Lets the player start playback before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded fails the test as an assertion error rather than as a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    private static MediaPlayer media() {
        // Null when MideaPlayerCustom has no instance, which the tests take to mean that no player
        // is left.
        return MideaPlayerCustom.getInstance() == null ? null : MideaPlayerCustom.getInstance().getMedia();
    }

    private static void assertPlaying(Activity player, String name, String album, String stream) {
        assertEquals(name, ((TextView) player.findViewById(R.id.track_name)).getText().toString());
        assertEquals(album, ((TextView) player.findViewById(R.id.artist_name)).getText().toString());
        assertTrue(media().isPlaying());
        // The shadow compares data sources, so the expected stream URL is wrapped the same way the
        // player's source was recorded.
        assertEquals(DataSource.toDataSource(stream), shadowOf(media()).getDataSource());
    }

    private static int icon(Activity player, int id) {
        // The resource id the image's drawable was created from, so icons can be compared with
        // R.drawable values.
        return shadowOf(((ImageView) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void screensSearchOnOpeningAndFromTheSearchBox() throws Exception {
        for (Class<? extends Activity> type : List.of(Max_Music_MainActivity.class, Music_Stream.class)) {
            Activity screen = open(type);
            assertEquals(List.of("Morning Walk", "Night Drive"), shown(screen));
            search(screen, "jazz");
            // The screen's simple name labels the assertion, so a failure shows which of the two
            // screens broke.
            assertTrue(type.getSimpleName(), Host.idleUntil(() -> shown(screen).equals(List.of("Blue Smoke"))));
        }
    }

    @Test
    public void aSearchAnswersOnceAndSearchesWithNothingFocused() throws Exception {
        Activity screen = open(Max_Music_MainActivity.class);
        List<List<Mp3_VideoObj>> answers = new ArrayList<>();
        // Runs the search task directly with a list-adding callback; after the answer arrives an
        // extra idle gives a second answer time to show, and the list must still hold exactly one.
        new Mp3MusicApi(answers::add, screen).execute("jazz");
        assertTrue(Host.idleUntil(() -> !answers.isEmpty()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());

        ((EditText) screen.findViewById(R.id.search_text)).setText("jazz");
        screen.findViewById(R.id.search_btn).performClick();
        assertTrue(Host.idleUntil(() -> shown(screen).equals(List.of("Blue Smoke"))));
    }

    @Test
    public void anUnknownTagShowsTheEmptyViewAfterAFullList() throws Exception {
        for (Class<? extends Activity> type : List.of(Max_Music_MainActivity.class, Music_Stream.class)) {
            Activity screen = open(type);
            // "polka" matches no track, so the list must hide, and the empty view must show its
            // text with exactly one link spanning it.
            search(screen, "polka");
            TextView empty = screen.findViewById(R.id.no_data);
            assertTrue(type.getSimpleName(), Host.idleUntil(empty::isShown));
            assertEquals(List.of(), shown(screen));
            assertEquals("No Data Found (Get Ringtones)", empty.getText().toString());
            assertEquals(1, ((Spanned) empty.getText()).getSpans(0, empty.length(), URLSpan.class).length);
        }
    }

    @Test
    public void aTappedTrackOpensItsPlayerPlayingItsStream() throws Exception {
        // Row 1 is "Night Drive"; Max_Music_MainActivity opens Player_Main_activity and
        // Music_Stream opens Player_MainActivity_stream, and each must play the tapped row's
        // stream with its album shown.
        Activity player = play(Max_Music_MainActivity.class, 1);
        assertEquals(Player_Main_activity.class, player.getClass());
        assertPlaying(player, "Night Drive", "City Lights", "http://api.jamendo.com/stream/102");

        player = play(Music_Stream.class, 0);
        assertEquals(Player_MainActivity_stream.class, player.getClass());
        assertPlaying(player, "Morning Walk", "Field Days", "http://api.jamendo.com/stream/101");
    }

    @Test
    public void nextAndPreviousMoveAlongTheListAndStopAtItsEnds() throws Exception {
        for (Class<? extends Activity> type : List.of(Max_Music_MainActivity.class, Music_Stream.class)) {
            Activity player = play(type, 0);
            View next = player.findViewById(R.id.next);
            View previous = player.findViewById(R.id.previous);
            // Starting at row 0 of two, previous stays on "Morning Walk", next moves to "Night
            // Drive", a second next stays there, and previous goes back, so neither end wraps
            // around.
            previous.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertPlaying(player, "Morning Walk", "Field Days", "http://api.jamendo.com/stream/101");
            next.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertPlaying(player, "Night Drive", "City Lights", "http://api.jamendo.com/stream/102");
            next.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertPlaying(player, "Night Drive", "City Lights", "http://api.jamendo.com/stream/102");
            previous.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertPlaying(player, "Morning Walk", "Field Days", "http://api.jamendo.com/stream/101");
        }
    }

    @Test
    public void repeatTogglesReplayingTheTrack() throws Exception {
        for (Class<? extends Activity> type : List.of(Max_Music_MainActivity.class, Music_Stream.class)) {
            Activity player = play(type, 0);
            // With repeat on, the track is still playing after 5 seconds of looper time; with
            // repeat off, 3 more seconds leave no player instance and the button shows its play
            // icon.
            player.findViewById(R.id.repeat).performClick();
            assertEquals(R.drawable.repeat_on_pressed, icon(player, R.id.repeat));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertTrue(type.getSimpleName(), media().isPlaying());

            player.findViewById(R.id.repeat).performClick();
            assertEquals(R.drawable.repeat, icon(player, R.id.repeat));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertNull(type.getSimpleName(), media());
            assertEquals(R.drawable.play_btn_wht, icon(player, R.id.play_pause));
        }
    }

    @Test
    public void repeatStaysOnForTheNextTrackAndShufflePlaysAnother() throws Exception {
        for (Class<? extends Activity> type : List.of(Max_Music_MainActivity.class, Music_Stream.class)) {
            Activity player = play(type, 0);
            // Repeat is turned on before moving on, and "Night Drive" still plays 5 seconds later;
            // shuffle then plays "Morning Walk", the only other track in a two-track list.
            player.findViewById(R.id.repeat).performClick();
            player.findViewById(R.id.next).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertPlaying(player, "Night Drive", "City Lights", "http://api.jamendo.com/stream/102");

            player.findViewById(R.id.shuffle).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertPlaying(player, "Morning Walk", "Field Days", "http://api.jamendo.com/stream/101");
        }
    }

    @Test
    public void cancellingTheLoadingOrAStreamFailingLeavesNoPlayer() throws Exception {
        // A stream slow to load, whose loading the user cancels.
        String stream = "http://api.jamendo.com/stream/101";
        // A 2000 ms track that takes 1000 ms to prepare, so the loading dialog is still up when it
        // is cancelled.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(2000, 1000));
        Activity player = play(Music_Stream.class, 0);
        // Cancelling the loading dialog must finish the player and leave no shared media player
        // within 2 seconds.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(player.isFinishing());
        assertNull(media());

        // A stream that breaks off while it plays, with repeat on.
        ShadowMediaPlayer.MediaInfo failing = new ShadowMediaPlayer.MediaInfo(2000, 0);
        // No preparation delay and an error 1000 ms into playback; even with repeat on, the error
        // must leave no player and the button on its play icon.
        failing.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        // Registering info for the same data source again replaces the slow-loading info used
        // above.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), failing);
        player = play(Music_Stream.class, 0);
        player.findViewById(R.id.repeat).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(media());
        assertEquals(R.drawable.play_btn_wht, icon(player, R.id.play_pause));
    }

    @Test
    public void theDownloadButtonSavesTheTrackOnce() throws Exception {
        // One external storage, as on a device: the one the app's download folder was read from.
        ShadowEnvironment.setExternalStorageDirectory(new File(Util.PATH_TO_SAVE).getParentFile().toPath());
        File saved = new File(Environment.getExternalStorageDirectory(), "mpdFree/Night Drive.mp3");
        for (Class<? extends Activity> type : List.of(Max_Music_MainActivity.class, Music_Stream.class)) {
            // Each pass starts without the file; otherwise the second screen's first press would
            // already report it as downloaded.
            saved.delete();
            Activity player = play(type, 1);
            player.findViewById(R.id.download_misc).performClick();
            assertEquals("Downloading started...", ShadowToast.getTextOfLatestToast());
            // The saved bytes must equal the resource file for "Night Drive", so the whole stream
            // was written.
            assertArrayEquals(type.getSimpleName(), Files.readAllBytes(new File("src/test/resources/stream/night_drive.mp3").toPath()),
                    Files.readAllBytes(saved.toPath()));

            // A second press must find the existing file and not download it again, and the
            // downloaded-files screen must then list it by file name.
            player.findViewById(R.id.download_misc).performClick();
            assertEquals("File Already Downloaded", ShadowToast.getTextOfLatestToast());
            assertTrue(shown(Robolectric.buildActivity(Files_Downloaded.class).setup().get()).contains("Night Drive.mp3"));
        }
    }
}
