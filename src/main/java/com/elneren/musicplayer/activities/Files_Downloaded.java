/*
 * Lists the plain files in the app's download folder and lets the user open a web page, delete one
 * file, delete everything, or play a file. getListFiles refills allMusicDetails from the folder
 * and hands off to onPostGhotonoa, which either shows a linked empty message or binds the list to
 * UsersAdapter. Both delete actions call getListFiles afterwards so the screen follows the folder.
 * A tapped row position is used directly as an index into allMusicDetails, so the adapter and the
 * dialogs must keep working on that same list.
 */
package com.elneren.musicplayer.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elneren.musicplayer.R;

import java.io.File;
import java.util.ArrayList;

public class Files_Downloaded extends Music_BaseActivity {

    /**
     * Assigned in onPostGhotonoa rather than onCreate, so it stays null until the first
     * getListFiles call.
     */
    ListView listview;
    /**
     * Shared by the adapter, the item dialog and the player intent; it is cleared and refilled in
     * place on every rebuild rather than replaced.
     */
    ArrayList<Mp3_VideoObj> allMusicDetails = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dwn_list);
        adControllerPanel.LoadBanner(this, (LinearLayout) findViewById(R.id.addview));

        // Populates the list before the buttons are wired, so the first frame already shows files
        // or the empty message.
        getListFiles();
        findViewById(R.id.ringtonebtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the page in whatever app handles ACTION_VIEW for http links, normally a
                // browser.
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.toneshub.com/?cid=YOUR_CAMPAIGN_ID"));
                startActivity(launchBrowser);
            }
        });

        findViewById(R.id.back_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        findViewById(R.id.delete_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteAllFiles();

            }
        });

        // A failure to load or start the shake animation is only printed, so the rest of onCreate
        // still runs.
        try {
            Animation animShake = AnimationUtils.loadAnimation(this, R.anim.shaake_anim);
            findViewById(R.id.gift_ad).startAnimation(animShake);
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.gift_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When an ad is ready it is shown and the next one is requested; the close
                // listener does nothing, so the user simply returns here.
                if (adControllerPanel.isLoaded()) {
                    adControllerPanel.show();
                    adControllerPanel.LoadFullScreenAddClass(Files_Downloaded.this);
                    adControllerPanel.setAdListener(new Mp3Controller_activity.CAdListener() {
                        @Override
                        public void onAdClosed() {

                        }
                    });
                } else {
                    Toast.makeText(getApplicationContext(), "Not Available", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // Rebuilds the list from the plain files in the download folder.
    private void getListFiles() {
        allMusicDetails.clear();
        File f = new File(Util.PATH_TO_SAVE + "/");
        // listFiles returns null when the path is missing or not a readable directory; the null
        // check then leaves the list empty.
        File[] files = f.listFiles();
        if (files != null) {
            for (File inFile : files) {
                // Only top-level files are kept; for a folder holding a.mp3 and a subfolder, one
                // entry results.
                if (!inFile.isDirectory()) {
                    Mp3_VideoObj obj = new Mp3_VideoObj();
                    // The full path stored here is what the Delete button later reads back through
                    // getLinkMp4.
                    obj.setLinkMp4(f.getAbsolutePath() + "/" + inFile.getName());
                    obj.setName(inFile.getName());
                    // The file name serves as both name and description.
                    obj.setDescription(inFile.getName());
                    allMusicDetails.add(obj);
                }
            }
        }


        // Called even when nothing was found, so the empty message is set up on every rebuild.
        onPostGhotonoa();
    }

    private void onPostGhotonoa() {
        listview = (ListView) findViewById(R.id.listview);
        // With no entries it shows the empty view and returns before any adapter is created or
        // attached.
        if (allMusicDetails.size() == 0) {
            listview.setEmptyView(findViewById(R.id.no_data));
            TextView emptyText = (TextView) findViewById(R.id.no_data);
            emptyText.setBackgroundColor(Color.BLUE);
            emptyText.setText("Get Ringtones");
            // The HTML anchor replaces the plain text set just before, and LinkMovementMethod
            // makes the anchor respond to taps.
            emptyText.setText(Html.fromHtml("<a href=http://app.toneshub.com/?cid=YOUR_CAMPAIGN_ID>No Data Found (Get Ringtones)</a>"));
            emptyText.setMovementMethod(LinkMovementMethod.getInstance());
            emptyText.setLinksClickable(true);
            emptyText.setAutoLinkMask(Linkify.WEB_URLS);
            return;
        }

        // A new adapter is built over the same list on each rebuild, so row positions match
        // allMusicDetails indexes.
        UsersAdapter adapter = new UsersAdapter(this, allMusicDetails);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                showUpdateDialog(pos);
            }
        });

    }

    public class UsersAdapter extends ArrayAdapter<Mp3_VideoObj> {
        public UsersAdapter(Context context, ArrayList<Mp3_VideoObj> users) {
            // Resource id 0 is passed because getView inflates its own row layout.
            super(context, 0, users);
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            Mp3_VideoObj user = getItem(position);
            // Recycled rows are reused, and a layout is inflated only when none is offered.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.video_preview, parent, false);
            }
            TextView tvName = (TextView) convertView.findViewById(R.id.file_name);
            TextView timerName = (TextView) convertView.findViewById(R.id.added_date);
            tvName.setText(user.getName());
            // The second text view is hidden, so each row shows just the file name.
            timerName.setVisibility(View.GONE);
            return convertView;
        }
    }

    /**
     * Works depth-first: plain children are deleted, subdirectories are recursed into, and the
     * directory itself is removed last, because File.delete removes only empty directories. Every
     * delete result is ignored.
     */
    void DeleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (String child : fileOrDirectory.list()) {

                File file = new File(fileOrDirectory, child);

                if (file.isDirectory())
                    DeleteRecursive(file);
                else
                    file.delete();

            }
        }

        // Also reached for a plain file, which is then deleted directly.
        fileOrDirectory.delete();
    }

    private void showUpdateDialog(final int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        // pos indexes allMusicDetails as it stands when the dialog opens.
        builder.setTitle(allMusicDetails.get(pos).getName());
        builder.setMessage("Delete or play." + "\n" + "File Will Be Deleted from your Device permenently." + "\n" + "Are you sure want to delete?");

        builder.setPositiveButton("Ringtone", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.toneshub.com/?cid=YOUR_CAMPAIGN_ID"));
                startActivity(launchBrowser);

                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                File f;
                // The path was built from the folder path plus the file name in getListFiles.
                f = new File(allMusicDetails.get(pos).getLinkMp4());
                if (f.exists()) {
                    f.delete();
                }


                // Rebuilding rereads the folder, so the deleted file drops out of the list.
                getListFiles();

                dialog.dismiss();
            }
        });
        builder.setNeutralButton("Play", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // With an ad ready, the player starts only once the ad is closed; otherwise it
                // starts at once. The list goes in as a Serializable extra, so every Mp3_VideoObj
                // must be serializable for the intent to be delivered.
                if (adControllerPanel.isLoaded()) {
                    adControllerPanel.show();
                    adControllerPanel.LoadFullScreenAddClass(Files_Downloaded.this);
                    adControllerPanel.setAdListener(new Mp3Controller_activity.CAdListener() {
                        @Override
                        public void onAdClosed() {

                            startActivity(new Intent(getApplicationContext(), Player_Main_activity.class).
                                    putExtra("alldata", allMusicDetails).
                                    putExtra("pos", pos).putExtra("dwn", true));

                        }
                    });
                } else {

                    startActivity(new Intent(getApplicationContext(), Player_Main_activity.class).
                            putExtra("alldata", allMusicDetails).
                            putExtra("pos", pos).putExtra("dwn", true));

                }

                // Dismissed straight away, without waiting for the ad to close.
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Asks for confirmation first; the button labelled Cancel only closes the dialog.
     */
    private void DeleteAllFiles() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Warning!!!");
        alertDialogBuilder.setMessage("Delete All Files From Your Storage!!!!");

        alertDialogBuilder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        alertDialogBuilder.setNegativeButton("Delete All", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Deletes the download folder itself as well as its contents; listFiles then
                // returns null, so the rebuild yields an empty list and the empty message.
                File file = new File(Util.PATH_TO_SAVE);
                DeleteRecursive(file);
                getListFiles();

                dialog.dismiss();


            }
        });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();


    }

}
