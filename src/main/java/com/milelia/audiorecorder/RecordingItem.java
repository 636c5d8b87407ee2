package com.milelia.audiorecorder;

/**
 * One recording as the database keeps it.
 */
public class RecordingItem {
    public int id;
    public String name;
    public String filePath;
    public long length;
    public long time;
}
