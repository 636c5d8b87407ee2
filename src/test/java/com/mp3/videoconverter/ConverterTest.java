/*
 * Conversion runs off the main looper, so waitFor polls until a result dialog replaces the
 * progress dialog. Screens are chained by reading each started intent from a shadow and building
 * the next activity from it. setUp empties the output folder at PMSharedPrefUtil.DEFAULT_PATH, so
 * each test sees only its own output files.
 */
package com.mp3.videoconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elneren.musicplayer.Host;
import com.elneren.musicplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import set.video.trimmer.util.FileSizeFormatter;
import set.video.trimmer.util.PMSharedPrefUtil;

/**
 * The converter as a new user meets it from its own launcher: two audio files in MediaStore and on
 * the device's storage, converted by the machine's ffmpeg into the "folder" setting's folder.
 */
@RunWith(RobolectricTestRunner.class)
public class ConverterTest {
    /**
     * Music folder on external storage where source tones are written.
     */
    private File music;
    /**
     * Output folder, emptied before each test so older files never count in list or existence
     * checks.
     */
    private File folder;

    @Before
    public void setUp() throws Exception {
        Host.freshDevice();
        music = new File(Environment.getExternalStorageDirectory(), "Music");
        music.mkdirs();
        folder = new File(PMSharedPrefUtil.DEFAULT_PATH);
        folder.mkdirs();
        // Deletes only the folder's direct entries.
        for (File file : folder.listFiles())
            file.delete();
    }

    /** A real audio file the device holds: a tone of the given length, made by ffmpeg. */
    private File audioFile(String name, int seconds) throws Exception {
        File file = new File(music, name);
        // ffmpeg's lavfi sine source writes a 440 Hz tone lasting the given seconds, and -y
        // overwrites an earlier file of the same name.
        ffmpeg("ffmpeg", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, file.getAbsolutePath());
        // The title is the name without its extension and the duration is seconds*1000 ms, e.g.
        // "Blue River.mp3" with 2 gives "Blue River" and 2000. The name must contain a dot, or
        // substring gets -1 and throws.
        Host.addAudioFile(file, name.substring(0, name.lastIndexOf('.')), seconds * 1000, file.lastModified());
        return file;
    }

    private static String ffmpeg(String... command) throws Exception {
        // Merging stderr into stdout means one stream carries all of ffmpeg's and ffprobe's
        // output.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Reads the output to its end before waitFor, so the process cannot stall on a full pipe;
        // trim drops ffprobe's trailing newline.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        process.waitFor();
        return output;
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        // Up to 30 rounds of Host.idleUntil, stopping early once it reports true.
        for (int i = 0; i < 30 && !Host.idleUntil(condition); i++) {
        }
        // Re-checks the condition, so a wait that never succeeds fails here.
        assertTrue(condition.getAsBoolean());
    }

    private static AlertDialog latestDialog() {
        // The latest alert dialog shown so far; comparing it by identity with an earlier one shows
        // whether a new dialog has appeared.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            names.add(((Cursor) adapter.getItem(i)).getString(((Cursor) adapter.getItem(i)).getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)));
        return names;
    }

    private MenuScreenActivity menuFromSplash() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The splash is expected to show no permission view and move on to the menu after 1500 ms
        // of looper time.
        assertEquals(View.GONE, splash.findViewById(R.id.permission_view).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MenuScreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(MenuScreenActivity.class, next).setup().get();
    }

    @Test
    public void theLicenceComesFirstAndOkLetsTheMenuThrough() {
        MenuScreenActivity menu = menuFromSplash();
        // Besides showing the licence dialog, the menu starts PermissionDialogActivity; here only
        // that intent's target is checked.
        assertEquals(PermissionDialogActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        AlertDialog licence = latestDialog();
        assertTrue(licence.isShowing());
        assertEquals("User License", shadowOf(licence).getTitle());

        licence.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(licence.isShowing());
        assertFalse(menu.isFinishing());
        menu.findViewById(R.id.button_list).performClick();
        assertEquals(VideoActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        // The next start remembers it: no licence dialog.
        menuFromSplash();
        // After acceptance a second start shows no new alert dialog, so the latest one is still
        // the accepted licence.
        assertTrue(latestDialog() == licence);
    }

    @Test
    public void rateOnADeviceWithoutAnAppStoreSaysSo() {
        MenuScreenActivity menu = menuFromSplash();
        // No app on the device handles the market: link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menu.findViewById(R.id.button_rate).performClick();
        assertEquals("No app store found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingTheLicenceClosesTheMenu() {
        MenuScreenActivity menu = menuFromSplash();
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());
        // After cancelling, the "first" setting reads true (true is also its default), so the
        // licence would show again on the next start.
        assertTrue(PMSharedPrefUtil.getBooleanSetting(menu, "first", true));
    }

    @Test
    public void theAudioListShowsTheFilesAndTheSearchBoxFiltersThem() throws Exception {
        File blue = audioFile("Blue River.mp3", 2);
        audioFile("Autumn Song.mp3", 3);
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.PhoneVideoListview);
        waitFor(() -> names(list).size() == 2);
        // Before any sort, Blue River is listed ahead of Autumn Song, so the default order is not
        // alphabetical by name.
        assertEquals(List.of("Blue River.mp3", "Autumn Song.mp3"), names(list));

        ((EditText) activity.findViewById(R.id.search_filter)).setText("river");
        // Filtering ignores case: "river" keeps Blue River, "rivers" matches nothing and shows
        // no_video, and an empty box brings both back.
        waitFor(() -> names(list).size() == 1);
        assertEquals(List.of("Blue River.mp3"), names(list));
        ((EditText) activity.findViewById(R.id.search_filter)).setText("rivers");
        waitFor(() -> names(list).isEmpty());
        assertTrue(activity.findViewById(R.id.no_video).isShown());
        ((EditText) activity.findViewById(R.id.search_filter)).setText("");
        waitFor(() -> names(list).size() == 2);

        // Row 0 is Blue River, and its absolute path must arrive as the converter's "vfname"
        // extra.
        shadowOf(list).performItemClick(0);
        Intent converter = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoConverterActivity.class.getName(), converter.getComponent().getClassName());
        assertEquals(blue.getAbsolutePath(), converter.getStringExtra("vfname"));
    }

    @Test
    public void theSortMenuReordersTheList() throws Exception {
        audioFile("Blue River.mp3", 2);
        audioFile("Autumn Song.mp3", 3);
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.PhoneVideoListview);
        waitFor(() -> names(list).size() == 2);
        assertEquals("Blue River.mp3", names(list).get(0));

        shadowOf(activity).clickMenuItem(R.id.action_sort);
        AlertDialog sort = latestDialog();
        // The first sort option is "Name A-Z"; picking it moves "Autumn Song.mp3" ahead of "Blue
        // River.mp3".
        assertEquals("Name A-Z", sort.getListView().getAdapter().getItem(0));
        shadowOf(sort).clickOnItem(0);
        waitFor(() -> "Autumn Song.mp3".equals(names(list).get(0)));
        assertEquals(List.of("Autumn Song.mp3", "Blue River.mp3"), names(list));
    }

    /**
     * Opens the converter with a file path in the "vfname" extra, the same extra the audio list
     * sends.
     */
    private VideoConverterActivity converterFor(File source) {
        return Robolectric.buildActivity(VideoConverterActivity.class,
                new Intent().putExtra("vfname", source.getAbsolutePath())).setup().get();
    }

    @Test
    public void aSongNoLongerInMediaStoreClosesTheConverter() {
        // MediaStore has no row for the URI any more.
        VideoConverterActivity activity = Robolectric.buildActivity(VideoConverterActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("content://media/external/audio/media/7"))).setup().get();
        // A content URI with no MediaStore row makes the converter finish during setup.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void convertingWritesAFileOfTheChosenFormatAndShowsTheResult() throws Exception {
        // The output keeps the name, "mp3" inside it too.
        File source = audioFile("Road mp3 Mix.mp3", 2);
        VideoConverterActivity activity = converterFor(source);
        activity.findViewById(R.id.convert_type).performClick();
        AlertDialog formats = latestDialog();
        // The format list starts with "wav"; choosing it shows "wav" as the convert_type text.
        assertEquals("wav", formats.getListView().getAdapter().getItem(0));
        shadowOf(formats).clickOnItem(0);
        assertEquals("wav", ((TextView) activity.findViewById(R.id.convert_type)).getText().toString());

        activity.findViewById(R.id.convert).performClick();
        AlertDialog progress = latestDialog();
        // Waits until the progress dialog is gone and a different dialog has become the latest.
        waitFor(() -> latestDialog() != progress && !progress.isShowing());

        // Only the final extension is replaced, so "Road mp3 Mix.mp3" becomes "Road mp3 Mix.wav"
        // with the inner "mp3" kept.
        File output = new File(folder, "Road mp3 Mix.wav");
        assertEquals("Road mp3 Mix", shadowOf(latestDialog()).getTitle());
        assertTrue(shadowOf(latestDialog()).getMessage().toString().startsWith("File saved into : " + output.getAbsolutePath()));
        // ffprobe prints just the container's format name, so "wav" confirms a real WAV file was
        // written.
        assertEquals("wav", ffmpeg("ffprobe", "-v", "error", "-show_entries", "format=format_name", "-of", "csv=p=0", output.getAbsolutePath()));
    }

    @Test
    public void aSourceFfmpegCannotReadShowsTheErrorDialog() throws Exception {
        File broken = new File(music, "Broken.mp3");
        FileOutputStream out = new FileOutputStream(broken);
        out.write("not audio".getBytes(StandardCharsets.UTF_8));
        out.close();
        // The device's player reports an error for it, as for any file it cannot decode.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(0, 0);
        info.scheduleErrorAtOffset(0, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        // Keyed by the file's path, the data source a player opening this file would use.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(broken.getAbsolutePath()), info);
        VideoConverterActivity activity = converterFor(broken);

        activity.findViewById(R.id.convert).performClick();
        AlertDialog progress = latestDialog();
        waitFor(() -> latestDialog() != progress && !progress.isShowing());
        assertEquals("Error", shadowOf(latestDialog()).getTitle());
        // Besides the "Error" title, no file under the source's name may be left in the output
        // folder.
        assertFalse(new File(folder, "Broken.mp3").exists());
    }

    @Test
    public void theFileListShowsTheOutputWithItsSizePlaysItAndDeleteRemovesIt() throws Exception {
        File output = new File(folder, "Blue River.wav");
        // Written straight into the output folder, where the file list looks for results.
        ffmpeg("ffmpeg", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=1", output.getAbsolutePath());
        VideoList activity = Robolectric.buildActivity(VideoList.class).setup().get();
        ListView list = activity.findViewById(R.id.listView_gallery_list);
        // populateItems lays out the list's children, so getChildAt returns real rows.
        shadowOf(list).populateItems();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Blue River.wav", ((TextView) list.getChildAt(0).findViewById(R.id.textView_name)).getText().toString());
        // The size text must equal FileSizeFormatter applied to the file's byte length.
        assertEquals(FileSizeFormatter.formatFileSize(output.length()), ((TextView) list.getChildAt(0).findViewById(R.id.textView_info)).getText().toString());

        shadowOf(list).performItemClick(0);
        // In the item dialog the neutral button plays the file and the negative button deletes it.
        latestDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The player is handed a URI it can open, typed as the audio it is.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals("audio/x-wav", play.getType());
        // Opening the URI and reading its stat size shows the resolver can serve it and that it
        // points at this file's bytes.
        assertEquals(output.length(), activity.getContentResolver().openFileDescriptor(play.getData(), "r").getStatSize());

        shadowOf(list).performItemClick(0);
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(output.exists());
        // Deleting removes both the file and its row.
        assertEquals(0, list.getAdapter().getCount());
    }
}
