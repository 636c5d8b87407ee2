/*
 * Robolectric tests of VideoPlayerActivity as a player, a video cutter and an audio extractor.
 * play opens it the way the video list does. prepared stands in for the system player: it gives
 * the VideoView shadow its file's length and calls the activity's prepared listener, which
 * ShadowVideoView does not call by itself. The static helpers touch, selectSpan, saveAs, idleUntil
 * and probe are shared with Mp3ActivityTest. The saving tests run the real ffmpeg and read their
 * outputs with ffprobe.
 */
package com.quavivik.musiceditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elneren.musicplayer.Host;
import com.elneren.musicplayer.R;
import com.quavivik.view.RangeSeekBar;

import net.video.trimmer.util.PMSharedPrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.freshDevice();
        EditorMedia.install();
    }

    /**
     * Opens the player on the given videos as the video list does.
     */
    private VideoPlayerActivity play(boolean cutter, String... videos) {
        // Playback starts at index 0; "ffmpeg" is set to true, and "vCutter" decides whether the
        // range bar is shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("vFileList", new ArrayList<>(Arrays.asList(videos)))
                .putExtra("vFileName", 0).putExtra("ffmpeg", true).putExtra("vCutter", cutter);
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        prepared(activity);
        return activity;
    }

    /**
     * The system's player has opened the VideoView's file: it knows its length and tells the
     * prepared listener.
     */
    private static void prepared(VideoPlayerActivity activity) {
        // The length comes from EditorMedia.duration for the view's current path, so paths outside
        // the four files get 15000 ms.
        ShadowVideoView video = Shadow.extract(activity.mVideoPlayer);
        video.setDuration(EditorMedia.duration(video.getVideoPath()));
        // A null MediaPlayer is passed, so this works only while the listener ignores its
        // argument.
        video.getOnPreparedListener().onPrepared(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void touch(View view, float fromX, float fromY, float toX, float toY) {
        // One gesture: down at the start point, move to the end point 50 ms later, up there at 100
        // ms, all with the same down time; the looper then runs what the touches posted.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drags both thumbs of the range bar, to the fractions start and end of its track.
     */
    static void selectSpan(Activity activity, double start, double end) {
        View bar = ((LinearLayout) activity.findViewById(R.id.layout_seekbar)).getChildAt(0);
        // The thumbs are taken to have a radius of half the bar's height, so their centres travel
        // from radius to width minus radius. A fraction f then maps to x = radius + f × track. For
        // example, a 500 by 40 bar gives radius 20, track 460 and x = 135 for 0.25.
        float radius = bar.getHeight() / 2f;
        float track = bar.getWidth() - 2 * radius;
        float y = bar.getHeight() / 2f;
        // The first drag picks up the left thumb at its resting position on the far left and the
        // second the right thumb on the far right. Both thumbs must therefore still be at the
        // ends, as they are on a freshly opened activity.
        touch(bar, radius, y, (float) (radius + start * track), y);
        touch(bar, bar.getWidth() - radius, y, (float) (radius + end * track), y);
    }

    @Test
    public void thePlayerPlaysTheChosenVideo() {
        // Index 0 is Beach Walk, and its 4000 ms length is shown as "duration: 00:00:04".
        VideoPlayerActivity activity = play(false, EditorMedia.VIDEO_SHORT, EditorMedia.VIDEO_LONG);
        assertTrue(activity.mVideoPlayer.isPlaying());
        assertEquals("Beach Walk.mp4", ((TextView) activity.findViewById(R.id.textView_title_music)).getText().toString());
        assertEquals("duration: 00:00:04", ((TextView) activity.findViewById(R.id.textView_frame)).getText().toString());

        // Next loads the second path; the shadow needs prepared again before that video reports a
        // length and plays.
        activity.findViewById(R.id.imageView_next).performClick();
        prepared(activity);
        assertTrue(activity.mVideoPlayer.isPlaying());
        assertEquals("City Lights.mp4", ((TextView) activity.findViewById(R.id.textView_title_music)).getText().toString());
    }

    @Test
    public void theRangeBarSetsTheSpan() {
        VideoPlayerActivity activity = play(true, EditorMedia.VIDEO_LONG);
        assertTrue(((LinearLayout) activity.findViewById(R.id.layout_seekbar)).getChildAt(0) instanceof RangeSeekBar);
        selectSpan(activity, 0.25, 0.75);
        // 0.25 and 0.75 of City Lights' 6000 ms give 1500 and 4500, within 30 ms for pixel
        // rounding.
        assertEquals(1500, activity.min, 30);
        assertEquals(4500, activity.max, 30);
        // The span 4500 − 1500 = 3000 ms is shown as 00:00:03, and the player is seeked exactly to
        // the end.
        assertEquals("duration: 00:00:03", ((TextView) activity.findViewById(R.id.textView_frame)).getText().toString());
        assertEquals(activity.max, activity.mVideoPlayer.getCurrentPosition());
    }

    @Test
    public void aVideoOfNoLengthPlaysWithoutProgress() {
        // Only the file list is passed, and setDuration is skipped below, so the video has no
        // length set when the listener fires.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("vFileList", new ArrayList<>(Arrays.asList(EditorMedia.VIDEO_SHORT)));
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        ((ShadowVideoView) Shadow.extract(activity.mVideoPlayer)).getOnPreparedListener().onPrepared(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, ((SeekBar) activity.findViewById(R.id.music_seekbar)).getProgress());
    }

    @Test
    public void theVolumeBarSetsTheMusicVolume() {
        VideoPlayerActivity activity = play(false, EditorMedia.VIDEO_SHORT);
        AudioManager audio = (AudioManager) activity.getSystemService(android.content.Context.AUDIO_SERVICE);
        View volume = activity.findViewById(R.id.vertical_Seekbar_volume);
        // The touch lands a quarter of the way down the vertical bar. The expected volume is max −
        // (int)(max / 4), so with a maximum of 15 it is 15 − 3 = 12.
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float y = volume.getHeight() / 4f;
        touch(volume, volume.getWidth() / 2f, y, volume.getWidth() / 2f, y);
        assertEquals(max - (int) (max / 4f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void theVideoCutterWritesTheChosenSpanWithFfmpeg() throws Exception {
        VideoPlayerActivity activity = play(true, EditorMedia.VIDEO_LONG);
        selectSpan(activity, 0.25, 0.75);
        // (4500 − 1500) / 1000 gives a span of 3 whole seconds.
        int span = (activity.max - activity.min) / 1000;

        saveAs(activity, "cut");

        File out = new File(PMSharedPrefUtil.getSetting(activity, "folder", PMSharedPrefUtil.DEFAULT_PATH), "cut.mp4");
        // The player's file list becomes just the new output once the cut has been saved and
        // loaded, so the test waits for that.
        idleUntil(() -> activity.allVideo.equals(Arrays.asList(out.getPath())));
        assertEquals(Arrays.asList(out.getPath()), activity.allVideo);
        assertEquals(span, Double.parseDouble(probe(out, "format=duration")), 0.3);
    }

    @Test
    public void makeAudioWritesTheSpansAudioAtTheChosenRateAndOpensTheCutter() throws Exception {
        VideoPlayerActivity activity = play(false, EditorMedia.VIDEO_LONG);
        selectSpan(activity, 0.25, 0.75);
        int span = (activity.max - activity.min) / 1000;
        // A file of the name from an earlier save, which the new one replaces.
        File out = new File(PMSharedPrefUtil.getSetting(activity, "folder", PMSharedPrefUtil.DEFAULT_PATH), "voice.mp3");
        // The folder may not exist yet on a fresh device.
        out.getParentFile().mkdirs();
        Files.copy(new File(EditorMedia.AUDIO_SHORT).toPath(), out.toPath());

        saveAs(activity, "voice");
        // After the name, a "Quality" dialog appears. Its first item is chosen, and the 44100 Hz
        // checked below is what that item must produce.
        AlertDialog quality = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Quality", shadowOf(quality).getTitle().toString());
        shadowOf(quality).clickOnItem(0);

        Intent[] cutter = new Intent[1];
        // The one-element array lets the lambda keep the intent it read; the test polls until the
        // player starts another activity.
        idleUntil(() -> (cutter[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Mp3Activity.class.getName(), cutter[0].getComponent().getClassName());
        assertEquals(out.getPath(), cutter[0].getStringExtra("auFileName"));
        assertEquals(span, Double.parseDouble(probe(out, "format=duration")), 0.3);
        // One line of output means the file has a single stream, an audio stream at 44100 Hz. The
        // 3-second duration above shows that the copied 12-second file was replaced.
        assertEquals("audio,44100", probe(out, "stream=codec_type,sample_rate"));
    }

    @Test
    public void makeAudioOfAVideoWithoutSoundReportsAnErrorAndKeepsTheEarlierFile() throws Exception {
        File silent = new File(EditorMedia.FOLDER, "Silent.mp4");
        // -an drops the sound and -c:v copies the video unchanged, so the copy has no audio
        // stream; ffmpeg must exit with 0.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-nostdin", "-y", "-i", EditorMedia.VIDEO_LONG,
                "-an", "-c:v", "copy", silent.getPath()).inheritIO().start().waitFor());
        VideoPlayerActivity activity = play(false, silent.getPath());
        selectSpan(activity, 0.25, 0.75);
        File out = new File(PMSharedPrefUtil.getSetting(activity, "folder", PMSharedPrefUtil.DEFAULT_PATH), "mute.mp3");
        out.getParentFile().mkdirs();
        // REPLACE_EXISTING overwrites any mute.mp3 already in the folder with the 12-second file.
        Files.copy(new File(EditorMedia.AUDIO_SHORT).toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);

        saveAs(activity, "mute");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        Intent[] cutter = new Intent[1];
        // Polling stops at whichever comes first: an "Error" toast or a started activity.
        idleUntil(() -> "Error".equals(ShadowToast.getTextOfLatestToast())
                || (cutter[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNull(cutter[0]);
        // An unchanged length shows that the failed run left the earlier file in place.
        assertEquals(new File(EditorMedia.AUDIO_SHORT).length(), out.length());
    }

    /**
     * Taps the save button and gives the output's name in the dialog it opens.
     */
    static void saveAs(Activity activity, String name) {
        // The cut button opens the "File Name" dialog, whose view is an EditText that receives the
        // name.
        activity.findViewById(R.id.imageView_cut).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("File Name", shadowOf(dialog).getTitle().toString());
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, with the ffmpeg run it waits for, until the condition holds or half a
     * minute has passed.
     */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round. There are at most 600 rounds of idling plus
        // a 50 ms sleep, about 30 seconds, and the loop returns quietly on time-out, so callers
        // assert afterwards.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * What ffprobe reads in the file: the values of the given entries, comma-separated, a line
     * each.
     */
    static String probe(File file, String entries) throws IOException {
        // csv=p=0 prints bare values with no section name. For example,
        // "stream=codec_type,sample_rate" gives "audio,44100" for a single audio stream.
        Process ffprobe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0",
                file.getPath()).start();
        // Reads ffprobe's output until the stream closes and trims the trailing newline; the exit
        // code and error output are not checked.
        return new String(ffprobe.getInputStream().readAllBytes()).trim();
    }
}
