/*
 * Keeps one MediaRecorder in mRecorder, which is null whenever nothing is recording, so the record
 * button toggles on that field. startRecording picks an unused file name and starts the recorder.
 * stopRecording stops it, measures the elapsed time and adds a row to DBHelper. Both database
 * listener callbacks reload the whole recording list into RecordingsAdapter. A rename moves the
 * file on disk first, and the database is updated only when that move succeeded.
 */
package com.milelia.audiorecorder.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.musicplayer.R;
import com.milelia.audiorecorder.DBHelper;
import com.milelia.audiorecorder.MySharedPreferences;
import com.milelia.audiorecorder.RecordingItem;
import com.milelia.audiorecorder.adapters.RecordingsAdapter;
import com.milelia.audiorecorder.listeners.OnDatabaseChangedListener;

import java.io.File;
import java.io.IOException;

/**
 * The audio recorder's main screen: records from the microphone into a file, at the quality set in its settings,
 * and lists the recordings the database keeps. A click on a recording renames it.
 */
public class MainActivity extends AppCompatActivity implements OnDatabaseChangedListener {

    private DBHelper mDatabase;
    private RecordingsAdapter mAdapter;
    private Button mRecordButton;

    /**
     * Null when idle. It is set in startRecording and reset to null by stopRecording or when
     * prepare or start throws an IOException.
     */
    private MediaRecorder mRecorder;
    /**
     * Chosen in startRecording and kept until stopRecording writes them to the database with the
     * measured length.
     */
    private String mFileName;
    private String mFilePath;
    private long mStartingTimeMillis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_main);

        mDatabase = new DBHelper(this);
        // Registered before the first load, so that every later add or rename reaches this
        // screen's callbacks.
        mDatabase.setOnDatabaseChangedListener(this);

        RecyclerView list = (RecyclerView) findViewById(R.id.record_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecordingsAdapter(new RecordingsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecordingItem item) {
                showRenameDialog(item);
            }
        });
        list.setAdapter(mAdapter);
        // Fills the list once here; after this, only the two listener callbacks reload it.
        mAdapter.setItems(mDatabase.getRecordings());

        mRecordButton = (Button) findViewById(R.id.record_button);
        mRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check is the only recording state, so a tap after a failed start simply
                // tries to start again.
                if (mRecorder == null) {
                    startRecording();
                } else {
                    stopRecording();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A recording still running when the screen goes is kept, not left holding the microphone.
        if (mRecorder != null) {
            stopRecording();
        }
        // Closed after the stop above, because stopRecording still writes the new row through
        // mDatabase.
        mDatabase.close();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.record_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.record_action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The folder on external storage the recordings are saved in.
     */
    private File getRecordingsFolder() {
        File folder = new File(Environment.getExternalStorageDirectory(), "AudioRecorder");
        // Creates the folder and any missing parents on first use; a folder that already exists is
        // left as it is.
        folder.mkdirs();
        return folder;
    }

    private void startRecording() {
        File folder = getRecordingsFolder();
        // Numbering starts after the number of rows. With 3 recordings it tries the suffix _4,
        // then _5 if a file with _4 already exists, and so on until a name is free.
        int count = mDatabase.getRecordings().size();
        File file;
        do {
            count++;
            mFileName = getString(R.string.record_default_file_name) + "_" + count + ".mp4";
            file = new File(folder, mFileName);
        } while (file.exists());
        mFilePath = file.getAbsolutePath();

        // MediaRecorder needs this order: the source, then the output format, then the encoder,
        // and prepare only after all of them.
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setOutputFile(mFilePath);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setAudioChannels(1);
        // When the switch is off, no rate or bit rate is set and the recorder uses its own AAC
        // defaults.
        if (MySharedPreferences.getPrefHighQuality(this)) {
            mRecorder.setAudioSamplingRate(44100);
            mRecorder.setAudioEncodingBitRate(192000);
        }

        try {
            mRecorder.prepare();
            mRecorder.start();
            // Taken only after start succeeded. elapsedRealtime is not moved by changes to the
            // wall clock, so the length stays correct.
            mStartingTimeMillis = SystemClock.elapsedRealtime();
            mRecordButton.setText(R.string.record_stop);
        } catch (IOException e) {
            // The failed recorder is released and the field reset, so the button stays on its
            // start label.
            mRecorder.release();
            mRecorder = null;
            Toast.makeText(this, R.string.record_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private void stopRecording() {
        mRecorder.stop();
        // Milliseconds between start and stop. For example, a start at 10000 and a stop at 75000
        // stores 65000.
        long length = SystemClock.elapsedRealtime() - mStartingTimeMillis;
        mRecorder.release();
        mRecorder = null;
        mRecordButton.setText(R.string.record_start);

        mDatabase.addRecording(mFileName, mFilePath, length);
    }

    private void showRenameDialog(final RecordingItem item) {
        final EditText input = new EditText(this);
        // Only a trailing .mp4 is removed for editing, so "memo.mp4" shows as "memo".
        input.setText(item.name.replaceAll("\\.mp4$", ""));
        new AlertDialog.Builder(this)
                .setTitle(R.string.record_rename)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The extension is added back after trimming, so " talk " becomes
                        // "talk.mp4".
                        rename(item, input.getText().toString().trim() + ".mp4");
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void rename(RecordingItem item, String name) {
        File oldFile = new File(item.filePath);
        // The new name stays in the same folder as the old file.
        File newFile = new File(oldFile.getParentFile(), name);
        // An existing target is never overwritten, and renameTo is not even tried then. Keeping
        // the same name also lands here, because that file exists.
        if (newFile.exists() || !oldFile.renameTo(newFile)) {
            Toast.makeText(this, getString(R.string.record_rename_failed, name), Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only after the file on disk has moved, so the stored path matches the file.
        mDatabase.renameItem(item, name, newFile.getAbsolutePath());
    }

    @Override
    public void onNewDatabaseEntryAdded() {
        // Reloads every row rather than inserting one, so the list follows whatever order
        // getRecordings returns.
        mAdapter.setItems(mDatabase.getRecordings());
    }

    @Override
    public void onDatabaseEntryRenamed() {
        mAdapter.setItems(mDatabase.getRecordings());
    }
}
