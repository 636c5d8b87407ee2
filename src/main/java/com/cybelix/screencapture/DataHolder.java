/*
 * Holds one shared set of values, an audio path, a title, a player frame string and a movie
 * duration, through plain getters and setters. The strings start empty and the duration at zero
 * until a caller sets them.
 */
package com.cybelix.screencapture;

public class DataHolder {

	private static DataHolder DATAHOLDER = null;
	private String mAudioPath = ""; 
	private String mTitle = "";
	private String mPlayerFrame = "";
	private long mMovieDuration = 0L; 
	public long  getMovieDuration() {
		return mMovieDuration;
	}
	public void setMovieDuration(long mMovieDuration) {
		this.mMovieDuration = mMovieDuration;
	}
	/**
	 * Creates the instance on the first call and returns that same object on every later call, so
	 * all callers share these fields.
	 */
	public static DataHolder getInstance(){
		if(DATAHOLDER == null){
			DATAHOLDER = new DataHolder();
		}
		return DATAHOLDER;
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
