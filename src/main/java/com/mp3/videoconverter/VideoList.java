/*
 * Lists the files in the folder saved under the "folder" setting (or
 * PMSharedPrefUtil.DEFAULT_PATH) and lets the user play or delete each one.
 * refreshListViewDownLoadList rebuilds allData from getListFiles and binds a fresh adapter; a
 * click opens a dialog for that position, and Delete re-runs the refresh so the list and allData
 * stay in step.
 */
package com.mp3.videoconverter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.convert.adapter.RootDataobj;
import com.convert.adapter.SmsListAdepter;
import com.elneren.musicplayer.R;

import java.io.File;
import java.util.ArrayList;

import set.video.trimmer.util.FileSizeFormatter;
import set.video.trimmer.util.PMSharedPrefUtil;
import set.video.trimmer.util.Utils;

public class VideoList extends BaseActivity {
    /**
     * Replaced on each refresh; the click listener reads this field at click time, so positions
     * match the adapter bound most recently.
     */
    ArrayList<RootDataobj> allData = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.gallery_list);
        actionBar.setTitle("Audio List");
        refreshListViewDownLoadList();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void refreshListViewDownLoadList() {
        allData = getListFiles();

        ListView lstView = (ListView) findViewById(R.id.listView_gallery_list);
        // The "no data" view is attached only when the folder yielded no files.
        if (allData == null || allData.size() == 0)
        {
            lstView.setEmptyView(findViewById(R.id.no_data));
        }

        SmsListAdepter listAdepter = new SmsListAdepter(getApplicationContext(), allData);

        lstView.setAdapter(listAdepter);

        lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                showUpdateDialog(allData.get(position).name, allData.get(position).url, position);
            }
        });
    }

    /**
     * Scans only the top level, skipping subdirectories. listFiles returns null for a missing or
     * unreadable folder, which yields an empty list. Each entry holds name, full path, true and
     * formatted size, in the order listFiles returns them.
     */
    private ArrayList<RootDataobj> getListFiles() {
        String defaultFolder = PMSharedPrefUtil.getSetting(this, "folder", PMSharedPrefUtil.DEFAULT_PATH);
        File inputFile = new File(defaultFolder + "/");
        File[] files;
        ArrayList<RootDataobj> allData = new ArrayList<RootDataobj>();
        files = inputFile.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    continue;
                } else {
                    allData.add(new RootDataobj(f.getName(), inputFile.getAbsolutePath() + "/" + f.getName(), true, FileSizeFormatter.formatFileSize(f.length())));
                }
            }
        }
        return allData;
    }

    private void showUpdateDialog(String title, final String path, int position) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(title);
        try {
            // A failed thumbnail is only logged, so the dialog still opens without an icon.
            Bitmap thumbBmp = ThumbnailUtils.createVideoThumbnail(allData.get(position).url, MediaStore.Video.Thumbnails.MINI_KIND);
            alertDialogBuilder.setIcon(new BitmapDrawable(thumbBmp));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        alertDialogBuilder.setMessage("Delete or play.\nVideo File Will Be Deleted from your Device permenently.\nAre you sure want to delete?");

        alertDialogBuilder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The list is rebuilt whether or not the delete succeeded, so a file that could not be
        // removed simply reappears.
        alertDialogBuilder.setNegativeButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
                refreshListViewDownLoadList();
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setNeutralButton("Play", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The player gets the file through the app's FileProvider, typed by its
                    // extension.
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(Utils.getFileExt(path));
                    // For an unknown extension mimeType is null and the intent carries the content
                    // URI without a type.
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                    intent.setDataAndType(FileProvider.getUriForFile(VideoList.this, getPackageName() + ".fileprovider", new File(path)), mimeType);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                } catch (Exception localException) {
                    // Failures such as no player app, or a path outside the provider's roots, end
                    // up as a toast.
                    Toast.makeText(VideoList.this, localException.getMessage(), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
