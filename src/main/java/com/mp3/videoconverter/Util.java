/*
 * Static helpers for "hh:mm:ss" time strings, file size and extension lookups, byte-by-byte file
 * copying, and the AlertDialogs that confirm a delete or take a new file name.
 */
package com.mp3.videoconverter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.convert.adapter.FileSizeFormatter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Util {

	/*
	 * method to get the video duration string.
	 */
	public static String getDurationString(int curTime, int totalTime) {
		String curTimeShow = convertTime(curTime);
		String totalTimeShow = convertTime(totalTime);
		curTimeShow = curTimeShow + "/" + totalTimeShow;
		Log.w("trimming : ", curTimeShow);
		return curTimeShow;
	}

	/*
	 * convert seconds to time string
	 */
	public static String convertTime(int timeInSeconds) {

		// For example, 3725 seconds splits into 1 hour, 2 minutes and 5 seconds, giving
		// "01:02:05". Hours are not capped, so 360000 seconds gives "100:00:00".
		int hourseLeft = (timeInSeconds / 3600);
		int minutesLeft = (timeInSeconds % 3600) / 60;
		int secondsLeft = timeInSeconds % 60;

		return twoDigitString(hourseLeft) + ":" + twoDigitString(minutesLeft)
				+ ":" + twoDigitString(secondsLeft);
	}

	public static String getFileSizeInFormat(long fileSize){
		try{
			return FileSizeFormatter.formatFileSize(fileSize);
		}catch(Exception e){

		}
		return "00:00";
	}

	/**
	 * File.length returns 0 for a path that does not exist, so a result of 0 means the file is
	 * missing or empty.
	 */
	public static long getFileSize(String pathVideosFile){
		try{
			return new File(pathVideosFile).length();
		}catch(Exception e){
		}
		return 0;
	}

	public static String getFileExt(String files){
		// Takes the text after the last dot. "a.tar.gz" gives "gz". A name with no dot gives index
		// -1 + 1 = 0 and returns the whole string.
		return files.substring(files.lastIndexOf(".") + 1, files.length());

	}
	/**
	 * Pads single digits, so 0 gives "00", 7 gives "07" and 42 gives "42". Values of 100 or more
	 * keep all their digits.
	 */
	private static String twoDigitString(int number) {

		if (number == 0) {
			return "00";
		}

		if (number / 10 == 0) {
			return "0" + number;
		}

		return String.valueOf(number);
	}

	public static final int MIN_FILE_SIZE = 10;

	/**
	 * Copies in 1 KB chunks and overwrites dst. The loop stops when read returns -1 at end of
	 * stream. Both streams are closed in finally even if the copy throws.
	 */
	public static void copyFiles(File src, File dst) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(src);
			out = new FileOutputStream(dst);

			// Transfer bytes from in to out
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		} finally {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
		}
	}
	/*
	 	File delete
	 */
	public static void deleteDialog(final Context context,final String path){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Delect");
		builder.setMessage("Are you sure?\nWant to" + "Delete File");
		builder.setPositiveButton("Rename", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				File file = new File(path);
				file.delete();
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}

	/**
	 * The new name is resolved in the same parent directory. The result is false if that target
	 * already exists, if the source is missing, or if renameTo fails.
	 */
	public static boolean renameFile(File fle,String newName){
		File newfile = new File(fle.getParent(), newName);
		boolean success = false;
		if (!newfile.exists() ) {
			if (fle.exists())
				success = fle.renameTo(newfile);
		}
		return success;
	}
	
	public static void renameDialog(final String path,final Context context){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Rename");
		builder.setMessage("Rename File:");
		final EditText input = new EditText(context);
		String[] files = path.split("/");
		// Pre-fills the field with the last path segment without its extension. For example,
		// "/x/song.mp3" shows "song".
		input.setText(files[files.length-1].replace("."+getFileExt(path),""));
		builder.setView(input);
		builder.setPositiveButton("Rename", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The original extension is put back on the typed name, so the user edits only the
				// base name.
				if(!renameFile((new File(path)),(input.getText().toString()+"."+getFileExt(path)))) {
				
					Toast.makeText(context,"File name exist or Invalid Name..",Toast.LENGTH_SHORT).show();
								}
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Toast.makeText(context,"File saved into "+path,Toast.LENGTH_SHORT).show();
			}
		});
		builder.create().show();

	}
}
