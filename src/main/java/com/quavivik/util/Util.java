/*
 * Static helpers for a media app: formatting seconds as hh:mm:ss, reading file sizes and
 * extensions, copying and renaming files, and building a few AlertDialogs. The dialog helpers act
 * through button callbacks after show returns, so their effects on files and settings happen
 * later. renameDialog relies on getFileExt and renameFile, and editInfoDialog keeps its shown-once
 * flag in PMSharedPrefUtil under the key "info_edit".
 */
package com.quavivik.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.elneren.musicplayer.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.video.trimmer.util.PMSharedPrefUtil;

public class Util {

	/**
	 * Preset minimum file size
	 */
	public static final int MIN_FILE_SIZE = 10;
	

	/**
	 * Gets position and duration in String format. Format is hh:mm:ss/hh:mm:ss
	 * 
	 * @param currentPosition
	 *            Current position in seconds
	 * @param totalDuration
	 *            Total duration in seconds
	 * @return String duration
	 */
	public static String getDurationString(int currentPosition,int totalDuration) {
		// Each call is also logged at warning level; 65 and 3725 give "00:01:05/01:02:05".
		String str=convertTime(currentPosition)+"/"+convertTime(totalDuration);
		
		Log.w("trimming : ", str);
		return str;
	}
	
	/**
	 * Gets time in String format. Format is hh:mm:ss
	 * 
	 * @param time
	 *            Time in seconds
	 */

	public static String convertTime(int time) {
		// Worked example: 3725 gives hour 1, min 125 / 60 = 2 and sec 5, so the result is
		// "01:02:05". Hours are not wrapped, so 360000 gives "100:00:00".
		int hour = time / 3600;
		int min = (time % 3600) / 60;
		int sec = time % 60;

		String timeString = "";
		timeString += twoDigitString(hour);
		
		timeString += ":";

		timeString += twoDigitString(min);
		timeString += ":";
		timeString += twoDigitString(sec);
		
		return timeString;
	}
	
	public static String getFileSizeInFormat(long fileLength) {
		try {
				// Any exception from the formatter yields the fixed string "00:00".
				return FileSizeFormatter.formatFileSize(fileLength);
		} catch (Exception e) {
			return "00:00";
		}
	}
	
	public static long getFileSize(String filePath){
		try {
			// File.length is 0 for a file that does not exist; a null path makes the File
			// constructor throw, which also returns 0.
			return new File(filePath).length();
		} catch (Exception e) {
			return 0;
		}
	}
	
	public static String getFileExt(String filePut){
		// Returns the text after the last dot, so "song.mp3" gives "mp3"; with no dot, lastIndexOf
		// is -1 and the whole string comes back.
		return filePut.substring(filePut.lastIndexOf(".")+1, filePut.length());
	}
	
	public static String getAppVersion(Context context){
		PackageInfo pInfo=null;
		try {
			 pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Falls back to "(unknown)" when the package lookup fails.
		return pInfo != null ? pInfo.versionName : "(unknown)";
	}

	/**
	 * Converts int to two digit string.
	 */

	private static String twoDigitString(int n) {
		// Pads 0 to 9 with a leading zero, so 7 gives "07"; values from 10 up are returned as they
		// are.
		if (n == 0) return "00";
		
		if (n / 10 == 0) return "0" + n;	
	
		return String.valueOf(n);
	}

	public static void copyFiles(File source, File dest) throws IOException {

		// The input is opened before the try, so if creating dest fails, the finally still closes
		// it; FileOutputStream truncates an existing dest. The loop ends when read returns -1 at
		// end of file.
		InputStream input = new FileInputStream(source);
		OutputStream output = null;
		try {
			output = new FileOutputStream(dest);
			byte[] buf = new byte[1024];
			int bytesRead;
			while ((bytesRead = input.read(buf)) > 0) {
				output.write(buf, 0, bytesRead);

			}
		} finally {
			input.close();
			if (output != null)
				output.close();
		}
	}
	
	
	/**
	 * Nothing happens until the user confirms; the result of delete is ignored, so a failed
	 * deletion is not reported.
	 */
	public static void deleteDialog(Context context, final String path) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Delect");
		builder.setMessage("Are you sure?\nWant toDelete File");
		builder.setPositiveButton("Delete",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						new File(path).delete();
					}
				});

		builder.setNegativeButton("Cancel",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

		builder.create().show();
	}
	
	/**
	 * The new name is resolved in the source's own directory. Returns false when that name is
	 * already taken or the source is missing, and otherwise returns the result of renameTo.
	 */
	public static boolean renameFile(File from, String newName) {
        File to = new File(from.getParent(), newName);
        // never overwrite an existing file
        if (to.exists()){
            return false;
        }
        if (from.exists()) {
            to = new File(from.getParent(), newName);
            return from.exists() ? from.renameTo(to) : false;
        } else {
            return false;
        }
    }
	
	public static void renameDialog(final String path, final Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Rename");
		
		builder.setMessage("Rename File:");
		final EditText input = new EditText(context);
		
		String pathParts []=path.split("/");
		
		// Prefills the field with the last path segment minus its extension, so "/music/song.mp3"
		// shows "song".
		input.setText(pathParts[pathParts.length-1].replaceAll("."+getFileExt(path), ""));
		
		builder.setView(input);

		builder.setPositiveButton("Rename",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The original extension, if the name has one, is reappended, so the user
						// only edits the base name.
						if(!renameFile(new File(path), input.getText().toString()+(pathParts[pathParts.length-1].contains(".") ? "."+getFileExt(path) : ""))){
							Toast.makeText(context, "File name exist or Invalid Name..", Toast.LENGTH_SHORT).show();
						}
					}
				});

		builder.setNegativeButton("Cancel",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Toast.makeText(context, "File saved into "+path, Toast.LENGTH_SHORT).show();
					}
				});

		builder.create().show();
	}
	
	/**
	 * The dialog cannot be dismissed by back or an outside touch; only the close button dismisses
	 * it. The inflated view is returned so the caller can wire the layout's other controls.
	 */
	public static View circulaerDialog(final Context context,String nback){
		final AlertDialog alert = new AlertDialog.Builder(
				new ContextThemeWrapper(context, R.style.AlertDialogCustom))
				.create();
		View view = alert.getLayoutInflater()
				.inflate(R.layout.menu_circle, null);
		alert.setView(view);
		alert.setCancelable(false);
		alert.setCanceledOnTouchOutside(false);
		view.findViewById(R.id.cbutton_close).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alert.dismiss();
					}
				});
		alert.show();
		return view;
	}
	
	
	/**
	 * The dialog keeps appearing until "Got It" stores true under "info_edit"; "Again" stores
	 * false so it appears next time. It cannot be cancelled, so one of the two buttons must be
	 * pressed.
	 */
	public static void editInfoDialog(final Context context) {
		if(PMSharedPrefUtil.getBooleanSetting(context, "info_edit", false))
			return;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle("Info For Editing!!");
		builder.setIcon(R.drawable.save);
		builder.setCancelable(false);
		builder.setMessage("After Completing your Action click on "
				+ "this icon to complete.");
		builder.setPositiveButton("Got It",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						PMSharedPrefUtil.setSetting(context, "info_edit", true);
						dialog.dismiss();
					}
				});

		builder.setNegativeButton("Again",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						PMSharedPrefUtil.setSetting(context, "info_edit", false);
						dialog.dismiss();
					}
				});

		builder.create().show();
	}

}
