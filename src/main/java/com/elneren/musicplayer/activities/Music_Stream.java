/*
 * Shows a list of music entries fetched for a search term and lets the user open one in the stream
 * player. onCreate wires the buttons, clamps the icon index from the starting intent and starts a
 * first search with the "mType" extra. searchForMusics hands the term to Mp3MusicApi with this
 * activity as the response receiver. processFinish stores the returned list, and onPostGhotonoa
 * then shows either a clickable empty message or the bound UsersAdapter with a row click handler.
 * Most clicks first ask the controller panel whether it is loaded; if it is, they show it and
 * defer the real action to its onAdClosed callback, otherwise they act at once.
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
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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

public class Music_Stream extends Music_BaseActivity implements Mp3MusicApi.AsyncResponse {

    ListView listview;
    Mp3Controller_activity mAdController_panel;
    /**
     * Eleven entries, all the same drawable, so every valid selectedItem gives the same row icon;
     * the array length bounds the clamp in onCreate.
     */
    int[] iconsRes = {R.drawable.listen_music, R.drawable.listen_music,
            R.drawable.listen_music, R.drawable.listen_music,
            R.drawable.listen_music, R.drawable.listen_music,
            R.drawable.listen_music, R.drawable.listen_music,
            R.drawable.listen_music, R.drawable.listen_music,
            R.drawable.listen_music};
    /**
     * Index into iconsRes, read by every row in UsersAdapter.getView; onCreate replaces the
     * initial 3 with the "indx" extra.
     */
    int selectedItem = 3;
    boolean listsdcard = false;

    protected void openFile(String filename) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(filename);
        intent.setDataAndType(Uri.fromFile(file), "MIME-TYPE");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * Holds the latest non-null result from processFinish; this same list is passed to the player
     * together with the clicked position.
     */
    ArrayList<Mp3_VideoObj> allMusicDetails = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloader_stream);
        mAdController_panel = new Mp3Controller_activity();
        mAdController_panel.LoadFullScreenAddClass(this);
        // A missing extra yields 0.
        selectedItem = getIntent().getIntExtra("indx", 0);
        // Out-of-range indexes fall back to 3, e.g. indx 11 or -1 both become 3, so
        // iconsRes[selectedItem] in getView stays within bounds.
        if (selectedItem >= iconsRes.length || selectedItem < 0) {
            selectedItem = 3;
        }
        findViewById(R.id.back_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // An animation failure is swallowed so the rest of setup still runs.
        try {
            findViewById(R.id.gift_ad).startAnimation(AnimationUtils.loadAnimation(this, R.anim.shaake_anim));
        } catch (Exception ignored) {
        }
        findViewById(R.id.gift_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdController_panel.isLoaded()) {
                    mAdController_panel.show();
                    // After show the panel is loaded again so a later click can find it ready; the
                    // close listener set here adds no further action.
                    mAdController_panel.LoadFullScreenAddClass(Music_Stream.this);
                    mAdController_panel.setAdListener(new Mp3Controller_activity.CAdListener() {
                        @Override
                        public void onAdClosed() {

                        }
                    });
                } else {
                    Toast.makeText(getApplicationContext(), "Not Available", Toast.LENGTH_SHORT).show();
                }
            }
        });
        final ImageView localMusicList = findViewById(R.id.file_list);

        mAdController_panel.LoadBanner(this, (LinearLayout) findViewById(R.id.addview));

        mAdController_panel.LoadFullScreenAddClass(this);

        listview = findViewById(R.id.listview);
        findViewById(R.id.ringtonebtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The external page opens either after the panel closes or at once when nothing is
                // loaded, so both paths end at the same page.
                if (mAdController_panel.isLoaded()) {

                    mAdController_panel.show();
                    mAdController_panel.LoadFullScreenAddClass(Music_Stream.this);
                    mAdController_panel.setAdListener(new Mp3Controller_activity.CAdListener() {
                        @Override
                        public void onAdClosed() {

                            Intent myIntent = new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://app.toneshub.com/?cid=YOUR_CAMPAIGN_ID"));
                            startActivity(myIntent);

                        }
                    });
                } else {

                    Intent myIntent = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://app.toneshub.com/?cid=YOUR_CAMPAIGN_ID"));
                    startActivity(myIntent);
                }
            }
        });
        localMusicList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });
        // The first search uses the "mType" extra; a null or empty value becomes "mp3" in
        // searchForMusics.
        String mType = getIntent().getStringExtra("mType");
        searchForMusics(mType);
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mAdController_panel.isLoaded()) {
                    mAdController_panel.show();
                    mAdController_panel.LoadFullScreenAddClass(Music_Stream.this);
                    mAdController_panel.setAdListener(new Mp3Controller_activity.CAdListener() {
                        @Override
                        public void onAdClosed() {

                            InputMethodManager inputManager = (InputMethodManager)
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                            // check if no view has focus
                            View focused = getCurrentFocus();
                            // getCurrentFocus returns null when no view has focus, and
                            // hideSoftInputFromWindow needs a window token, so the keyboard is
                            // hidden only when a focused view exists.
                            if (focused != null) {
                                inputManager.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                            // The search box text is read inside the callback, at the moment it
                            // runs, not when the button was pressed.
                            searchForMusics(((EditText) findViewById(R.id.search_text)).getText().toString());

                        }
                    });
                } else {

                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    // check if no view has focus
                    View focused = getCurrentFocus();
                    if (focused != null) {
                        inputManager.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    searchForMusics(((EditText) findViewById(R.id.search_text)).getText().toString());

                }
            }
        });
    }

    /**
     * Replaces a null or empty term with "mp3" and starts a new Mp3MusicApi request on every call;
     * this activity, which implements the response interface, is passed so that processFinish can
     * receive the result list.
     */
    private void searchForMusics(String mType) {
        if (mType == null || mType.length() == 0) {
            mType = "mp3";
        }
        final Mp3MusicApi webApi = new Mp3MusicApi(this, Music_Stream.this);
        webApi.execute(mType);
    }


    /**
     * Runs after every result. An empty list shows the no_data message; otherwise a fresh adapter
     * is bound over allMusicDetails.
     */
    private void onPostGhotonoa() {
        if (allMusicDetails.size() == 0) {
            // The no_data view becomes the list's empty view, and its plain text is then replaced
            // by an HTML anchor; LinkMovementMethod makes that anchor respond to taps.
            listview.setEmptyView(findViewById(R.id.no_data));
            TextView tr = findViewById(R.id.no_data);
            tr.setText("No Data Found (Get Ringtones)");
            tr.setText(Html.fromHtml("<a href=http://app.toneshub.com/?cid=YOUR_CAMPAIGN_ID>No Data Found (Get Ringtones)</a>"));
            tr.setMovementMethod(LinkMovementMethod.getInstance());
            tr.setLinksClickable(true);
            tr.setAutoLinkMask(Linkify.WEB_URLS);
        } else {
            // Construct the data source
            UsersAdapter adapter = new UsersAdapter(this, allMusicDetails);
            // Attach the adapter to a ListView
            listview.setAdapter(adapter);

            // Position i is final so the close callback can still read it; both branches start
            // Player_MainActivity_stream with the whole list under "alldata" and the index under
            // "pos".
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {

                    if (mAdController_panel.isLoaded()) {
                        mAdController_panel.show();
                        mAdController_panel.LoadFullScreenAddClass(Music_Stream.this);
                        mAdController_panel.setAdListener(new Mp3Controller_activity.CAdListener() {
                            @Override
                            public void onAdClosed() {
                                startActivity(new Intent(getApplicationContext(), Player_MainActivity_stream.class).
                                        putExtra("alldata",
                                                allMusicDetails).
                                        putExtra("pos", i));
                            }
                        });
                    } else {
                        startActivity(new Intent(getApplicationContext(), Player_MainActivity_stream.class).
                                putExtra("alldata",
                                        allMusicDetails).
                                putExtra("pos", i));
                    }
                }
            });
        }

    }


    /**
     * Binds each Mp3_VideoObj to a video_preview row: the name goes into file_name, the
     * description into added_date, and the shared iconsRes icon into image_preview. The resource
     * id 0 given to super plays no part in inflation, because getView inflates its own layout.
     */
    public class UsersAdapter extends ArrayAdapter<Mp3_VideoObj> {
        public UsersAdapter(Context context, ArrayList<Mp3_VideoObj> users) {
            super(context, 0, users);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Get the data item for this position
            Mp3_VideoObj user = getItem(position);
            // Check if an existing view is being reused, otherwise inflate the view
            if (convertView == null) {
                // A row is inflated only when no recycled view is offered; the lines below
                // overwrite the icon and both texts of every row, so a reused row keeps no earlier
                // data.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.video_preview, parent, false);
            }
            // Lookup view for data population
            ImageView image_preview = convertView.findViewById(R.id.image_preview);
            image_preview.setImageResource(iconsRes[selectedItem]);
            TextView file_name = convertView.findViewById(R.id.file_name);
            TextView added_date = convertView.findViewById(R.id.added_date);

            // Populate the data into the template view using the data object
            file_name.setText(user.getName());
            added_date.setText(user.getDescription());
            // Return the completed view to render on screen
            return convertView;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void processFinish(ArrayList<Mp3_VideoObj> output) {
        // A null output keeps the previous list, but onPostGhotonoa still runs, so an earlier
        // result stays on screen, or the empty message appears if there was none.
        if (output != null) {
            // The previous list is emptied, and the field then refers to the returned list itself,
            // so later row clicks pass that list to the player.
            allMusicDetails.clear();
            allMusicDetails = output;
        }
        onPostGhotonoa();
    }
}
