/*
 * Creates and opens the saved_recordings SQLite table through SQLiteOpenHelper, at version 1 with
 * an empty onUpgrade. getRecordings reads every row into RecordingItem objects. addRecording
 * inserts a row stamped with the current time, and renameItem rewrites a row's name and path by
 * its id. After each of these two writes, the single listener set through
 * setOnDatabaseChangedListener is told, if one is set.
 */
package com.milelia.audiorecorder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.milelia.audiorecorder.listeners.OnDatabaseChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The table of recordings. Each addition and rename is told to the listener set.
 */
public class DBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "saved_recordings.db";
    private static final int DATABASE_VERSION = 1;

    public static final String TABLE_NAME = "saved_recordings";
    /**
     * With AUTOINCREMENT, SQLite never reuses the id of a deleted row.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_NAME = "recording_name";
    public static final String COLUMN_FILE_PATH = "file_path";
    public static final String COLUMN_LENGTH = "length";
    /**
     * Milliseconds since the epoch, taken at insertion; getRecordings sorts on this column.
     */
    public static final String COLUMN_TIME_ADDED = "time_added";

    private OnDatabaseChangedListener mOnDatabaseChangedListener;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void setOnDatabaseChangedListener(OnDatabaseChangedListener listener) {
        mOnDatabaseChangedListener = listener;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_NAME + " TEXT, " + COLUMN_FILE_PATH + " TEXT, " + COLUMN_LENGTH + " INTEGER, "
                + COLUMN_TIME_ADDED + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The recordings, newest first.
     */
    public List<RecordingItem> getRecordings() {
        List<RecordingItem> items = new ArrayList<>();
        // With no selection every row comes back, and DESC puts the latest time_added first.
        Cursor cursor = getReadableDatabase().query(TABLE_NAME, null, null, null, null, null, COLUMN_TIME_ADDED + " DESC");
        while (cursor.moveToNext()) {
            RecordingItem item = new RecordingItem();
            // Columns are looked up by name, so their order in the table does not matter here.
            item.id = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
            item.name = cursor.getString(cursor.getColumnIndex(COLUMN_NAME));
            item.filePath = cursor.getString(cursor.getColumnIndex(COLUMN_FILE_PATH));
            item.length = cursor.getLong(cursor.getColumnIndex(COLUMN_LENGTH));
            item.time = cursor.getLong(cursor.getColumnIndex(COLUMN_TIME_ADDED));
            items.add(item);
        }
        cursor.close();
        return items;
    }

    public long addRecording(String recordingName, String filePath, long length) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, recordingName);
        values.put(COLUMN_FILE_PATH, filePath);
        values.put(COLUMN_LENGTH, length);
        values.put(COLUMN_TIME_ADDED, System.currentTimeMillis());
        // SQLite returns the new row id here, or -1 when the insert fails, and that value goes
        // back to the caller.
        long rowId = getWritableDatabase().insert(TABLE_NAME, null, values);
        if (mOnDatabaseChangedListener != null) {
            mOnDatabaseChangedListener.onNewDatabaseEntryAdded();
        }
        return rowId;
    }

    public void renameItem(RecordingItem item, String recordingName, String filePath) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, recordingName);
        values.put(COLUMN_FILE_PATH, filePath);
        // Matches on the item's id alone; the item object itself is not changed, so a caller that
        // holds it still sees the old name and path.
        getWritableDatabase().update(TABLE_NAME, values, COLUMN_ID + " = ?", new String[]{String.valueOf(item.id)});
        if (mOnDatabaseChangedListener != null) {
            mOnDatabaseChangedListener.onDatabaseEntryRenamed();
        }
    }
}
