/*
 * Runs a music search and shows the results in a list, with most taps going through the
 * Mp3Controller_activity panel first. onCreate creates and loads the panel and banner, wires the
 * buttons, and starts a search at once from the "mType" extra; the search button searches again
 * with the text box contents. searchForMusics starts an Mp3MusicApi with this activity as its
 * AsyncResponse, so processFinish gets the results, stores them in allMusicDetails and calls
 * onPostGhotonoa, which shows either a linked empty message or the list. Each gated action follows
 * one pattern: if isLoaded(), show the panel, load the next one and run the action in onAdClosed,
 * otherwise run it at once.
 */
package com.elneren.musicplayer.activities;

import android.content.Context;
import android.content.Intent;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elneren.musicplayer.R;

import java.io.File;
import java.util.ArrayList;

public class Max_Music_MainActivity extends Music_BaseActivity implements Mp3MusicApi.AsyncResponse {
    ListView listview;
    Mp3Controller_activity mAdController_panel;

    /**
     * Starts at 3, but onCreate overwrites it from the "indx" extra, falling back to 0 when the
     * extra is absent; nothing else in this class reads it.
     */
    int selectedItem = 3;
    boolean listsdcard = false;

    protected void openFile(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(url)), "MIME-TYPE");
        startActivity(intent);
    }

    /**
     * Holds the latest search results; processFinish swaps in each non-null result, and the
     * adapter and player intent built after that read the new list.
     */
    ArrayList<Mp3_VideoObj> allMusicDetails = new ArrayList<>();

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloader_main);

        // The panel is created and told to load before any listener below can ask isLoaded().
        mAdController_panel = new Mp3Controller_activity();
        mAdController_panel.LoadFullScreenAddClass(Max_Music_MainActivity.this);

        selectedItem = getIntent().getIntExtra("indx", 0);


        findViewById(R.id.back_list).setOnClickListener(v ->
                onBackPressed());

        // Any failure to load or start the animation is swallowed, so it cannot stop the rest of
        // onCreate.
        try {
            final Animation aa = AnimationUtils.loadAnimation(this, R.anim.shaake_anim);
            findViewById(R.id.gift_ad).startAnimation(aa);
        } catch (Exception e) {

        }


        // When the panel is ready it is shown and the next one is loaded; the close callback is
        // empty, so the button does nothing more, and without a ready panel it only shows a short
        // toast.
        findViewById(R.id.gift_ad).setOnClickListener(view -> {
            if (mAdController_panel.isLoaded()) {
                mAdController_panel.show();
                mAdController_panel.LoadFullScreenAddClass(Max_Music_MainActivity.this);
                mAdController_panel.setAdListener(new Mp3Controller_activity.CAdListener() {
                    @Override
                    public void onAdClosed() {

                    }

                });

            } else {
                Toast.makeText(getApplicationContext(), "Not Available", Toast.LENGTH_SHORT).show();
            }

        });

        ImageView localMusicList = findViewById(R.id.file_list);

        mAdController_panel.LoadBanner(this, (LinearLayout) findViewById(R.id.addview));
        mAdController_panel.LoadFullScreenAddClass(Max_Music_MainActivity.this);
        listview = findViewById(R.id.listview);


        // Opens a fixed web page in the browser, after the panel closes when one is ready,
        // otherwise right away.
        findViewById(R.id.ringtonebtn).setOnClickListener(view -> {
            if (mAdController_panel.isLoaded()) {
                mAdController_panel.show();
                mAdController_panel.LoadFullScreenAddClass(Max_Music_MainActivity.this);
                mAdController_panel.setAdListener(new Mp3Controller_activity.CAdListener() {
                    @Override
                    public void onAdClosed() {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.toneshub.com/?cid=3075"));
                        startActivity(browserIntent);
                    }

                });

            } else {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://app.toneshub.com/?cid=3075"));
                startActivity(browserIntent);
            }
        });

        // Same gating as above, ending in the downloaded-files screen.
        findViewById(R.id.downloaded_btn).setOnClickListener(view -> {
            if (mAdController_panel.isLoaded()) {
                mAdController_panel.show();
                mAdController_panel.LoadFullScreenAddClass(Max_Music_MainActivity.this);
                mAdController_panel.setAdListener(new Mp3Controller_activity.CAdListener() {
                    @Override
                    public void onAdClosed() {
                        startActivity(new Intent(getApplicationContext(),
                                Files_Downloaded.class));
                    }

                });

            } else {
                startActivity(new Intent(getApplicationContext(),
                        Files_Downloaded.class));
            }
        });


        localMusicList.setOnClickListener(view -> {

        });

        // Runs the first search from the "mType" extra; a null or empty extra becomes "mp3" in
        // searchForMusics.
        searchForMusics(getIntent().getStringExtra("mType"));


        // Hides the keyboard and searches with the current text box contents, after the panel
        // closes if one was ready.
        findViewById(R.id.search_btn).setOnClickListener(v -> {

            if (mAdController_panel.isLoaded()) {
                mAdController_panel.show();
                mAdController_panel.LoadFullScreenAddClass(Max_Music_MainActivity.this);
                mAdController_panel.setAdListener(new Mp3Controller_activity.CAdListener() {
                    @Override
                    public void onAdClosed() {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // getCurrentFocus is null when no view holds focus, e.g. after the ad.
                        if (getCurrentFocus() != null)
                            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        searchForMusics(((EditText) findViewById(R.id.search_text)).getText().toString());
                    }

                });

            } else {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null)
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                searchForMusics(((EditText) findViewById(R.id.search_text)).getText().toString());
            }

        });

    }

    /**
     * Makes a new Mp3MusicApi for every search and passes this activity as both constructor
     * arguments; this activity implements Mp3MusicApi.AsyncResponse, and its processFinish takes
     * the results.
     */
    private void searchForMusics(String value) {


        // For example, an empty search box gives "", which becomes "mp3" here, so a search term is
        // never empty.
        if (value == null || value.length() == 0)
            value = "mp3";
        Mp3MusicApi mp3MusicApi = new Mp3MusicApi(Max_Music_MainActivity.this, Max_Music_MainActivity.this);
        mp3MusicApi.execute(value);
    }

    /**
     * Passes resource 0 to ArrayAdapter because getView inflates video_preview itself rather than
     * using a default row layout.
     */
    public class UsersAdapter extends ArrayAdapter<Mp3_VideoObj> {
        public UsersAdapter(Context context, ArrayList<Mp3_VideoObj> users) {
            super(context, 0, users);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Mp3_VideoObj user = getItem(position);
            // Only a null convertView inflates a new row; otherwise the recycled row is filled
            // again.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.video_preview, parent, false);
            }

            ImageView img_vid = convertView.findViewById(R.id.image_preview);
            TextView file_name = convertView.findViewById(R.id.file_name);
            TextView added_date = convertView.findViewById(R.id.added_date);


            // The item name goes to file_name and its description to added_date.
            file_name.setText(user.getName());
            added_date.setText(user.getDescription());

            return convertView;
        }
    }

    /**
     * Called by processFinish after every result, including a null one, and chooses between the
     * empty message and the list.
     */
    private void onPostGhotonoa() {

        if (allMusicDetails.size() == 0) {
            // no_data becomes the list's empty view, and its text is replaced by an HTML link that
            // LinkMovementMethod makes tappable.
            listview.setEmptyView(findViewById(R.id.no_data));
            TextView tt = (TextView) findViewById(R.id.no_data);
            tt.setText("No Data Found (Get Ringtones)");
            String textWithLink = "<a href=http://app.toneshub.com/?cid=3075>No Data Found (Get Ringtones)</a>";
            tt.setText(Html.fromHtml(textWithLink));
            tt.setMovementMethod(LinkMovementMethod.getInstance());
            tt.setLinksClickable(true);
            tt.setAutoLinkMask(Linkify.WEB_URLS);
        } else {
            // A new adapter is built on each call over the current allMusicDetails reference.
            final UsersAdapter adapter = new UsersAdapter(this, allMusicDetails);
            listview.setAdapter(adapter);
            // The player gets the whole list under "alldata" and the tapped index under "pos";
            // tapping the third row sends pos 2.
            listview.setOnItemClickListener((parent, view, position, id) -> {

                if (mAdController_panel.isLoaded()) {
                    mAdController_panel.show();
                    mAdController_panel.LoadFullScreenAddClass(Max_Music_MainActivity.this);
                    mAdController_panel.setAdListener(new Mp3Controller_activity.CAdListener() {
                        @Override
                        public void onAdClosed() {
                            startActivity(new Intent(getApplicationContext(), Player_Main_activity.class).putExtra("alldata", allMusicDetails).putExtra("pos", position));
                        }

                    });

                } else {
                    startActivity(new Intent(getApplicationContext(), Player_Main_activity.class).putExtra("alldata", allMusicDetails).putExtra("pos", position));
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void processFinish(ArrayList<Mp3_VideoObj> output) {
        if (output != null) {
            // clear() empties the old list object before the field is pointed at output; that old
            // object is the one any earlier UsersAdapter was built on.
            allMusicDetails.clear();
            allMusicDetails = output;
        }
        onPostGhotonoa();
    }
}
