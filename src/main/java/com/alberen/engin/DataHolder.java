/*
 * Lazily creates one shared instance that carries an audio path, a title, a player frame string
 * and a movie duration between other parts of the program, through plain getters and setters.
 */
package com.alberen.engin;

public class DataHolder {

    private static DataHolder DATAHOLDER;

    private String mAudioPath = "";

    private String mTitle = "";

    private String mPlayerFrame = "";

    /**
     * Starts at 0 and the strings start empty, so a getter called before its setter returns these
     * defaults rather than null.
     */
    private long mMovieDuration = 0;

    public static DataHolder getInstance()
    {
        // The instance is made on the first call and reused after that.
        if(DATAHOLDER == null)
        {
            DATAHOLDER = new DataHolder();
        }

        return DATAHOLDER;
    }

    public long getMovieDuration() {
        return mMovieDuration;
    }

    public void setMovieDuration(long mMovieDuration) {
        this.mMovieDuration = mMovieDuration;
    }

    public String getAudioPath() {
        return mAudioPath;
    }

    public void setAudioPath(String mAudioPath) {
        this.mAudioPath = mAudioPath;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getPlayerFrame() {
        return mPlayerFrame;
    }

    public void setPlayerFrame(String mPlayerFrame) {
        this.mPlayerFrame = mPlayerFrame;
    }
}
