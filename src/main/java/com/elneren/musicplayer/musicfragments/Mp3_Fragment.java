/*
 * Shows the device's songs in a scrolling list, with a shuffle button, a fast scroller, an audio
 * visualizer and a menu for changing the sort order. onCreateView builds the views, starts ad
 * loading and launches loadSongs, which reads the songs on a background thread and attaches the
 * adapter on the main thread. A sort choice stores the new order in PreferencesUtility and then
 * calls reloadAdapter, which reuses that same adapter, so the first load has to finish before any
 * re-sort. The visualizer is linked in onViewCreated and then follows the fragment's resume, pause
 * and destroy-view calls.
 */
package com.elneren.musicplayer.musicfragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cleveroad.audiovisualization.AudioVisualization;
import com.cleveroad.audiovisualization.DbmHandler;
import com.cleveroad.audiovisualization.VisualizerDbmHandler;
import com.calrirex.AdClickListener;
import com.calrirex.AdCloseListener;
import com.calrirex.AdFullscreen;
import com.elneren.musicplayer.Max_Mp3Player;
import com.elneren.musicplayer.R;
import com.elneren.musicplayer.activities.BaseActivity;
import com.elneren.musicplayer.activities.Mp3Controller_activity;
import com.elneren.musicplayer.adapters.List_MaxAdapter;
import com.elneren.musicplayer.dataloaders.SongLoader;
import com.elneren.musicplayer.listeners.MusicStateListener;
import com.elneren.musicplayer.models.Song;
import com.elneren.musicplayer.musicutils.PreferencesUtility;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.elneren.musicplayer.widgets.FastScroller;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;

/**
 * Registers itself with the hosting BaseActivity as its MusicStateListener, so that onMetaChanged
 * redraws the rows when that activity reports a change.
 */
public class Mp3_Fragment extends Fragment implements MusicStateListener {

    private static final int REQUEST_CODE = 1;
    /**
     * Set in onCreateView before loadSongs starts, because loadSongs.onPostExecute calls
     * setAdapter on it.
     */
    private RecyclerView recyclerView;

    /**
     * Written on the background thread by loadSongs and read afterwards on the main thread. It
     * stays null until that load ends, or for good if the activity was gone when the load ran.
     */
    private List_MaxAdapter mAdapter;

    /**
     * Taken in onCreate so that the menu handlers can write the chosen sort order before they call
     * reloadAdapter.
     */
    private PreferencesUtility mPreferences;
    private boolean shouldOpenFragment;

    /**
     * Found in onCreateView and linked to a dbm handler in onViewCreated. It must also receive
     * onResume, onPause and release from the matching lifecycle callbacks.
     */
    private AudioVisualization audioVisualization;

    Mp3Controller_activity mAdController_panel;
    /**
     * Built in onCreateView. The sort menu cases show its rewarded video and full-screen ads
     * before they apply a new order.
     */
    public AdFullscreen adControllerPanel_test;


    public Mp3_Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so mPreferences already exists by the time the options menu
        // can be used.
        mPreferences = PreferencesUtility.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);

        mAdController_panel = new Mp3Controller_activity();
        mAdController_panel.LoadFullScreenAddClass(getActivity());


        // The rewarded video and the full-screen ad are both requested here, ahead of time, so
        // they may be ready when a sort item is picked later.
        adControllerPanel_test = new AdFullscreen(getActivity());
        adControllerPanel_test.LoadRewardVideo(getActivity());
        adControllerPanel_test.LoadFullScreenAdClass(getActivity());


        // The banner goes into the activity's own addview container, not into this fragment's
        // layout. Any exception from the lookup, the cast or the load is swallowed, so the list
        // setup below still runs.
        try {
            new Mp3Controller_activity().LoadBanner(getActivity(), (LinearLayout) getActivity().findViewById(R.id.addview));
        } catch (Exception ex) {

        }


        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        FloatingActionButton mFAB = (FloatingActionButton) rootView.findViewById(R.id.fab);
        FastScroller fastScroller = (FastScroller) rootView.findViewById(R.id.fastscroller);
        // The fast scroller must be bound to the same RecyclerView whose adapter loadSongs sets
        // later.
        fastScroller.setRecyclerView(recyclerView);
        audioVisualization = rootView.findViewById(R.id.visualizer_view);

        // Attaching the button to the list lets it respond to the list's scrolling.
        mFAB.attachToRecyclerView(recyclerView);
        mFAB.setColorNormal(getResources().getColor(R.color.colorAccent));
        mFAB.setColorPressed(getResources().getColor(R.color.widget_pause));
        mFAB.setColorRipple(getResources().getColor(R.color.window_background));


        mFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The handler is created on the main thread during the click. Shuffle-all
                // therefore runs on the main looper 80 ms after the tap.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Max_Mp3Player.shuffleAll(getActivity());
                    }
                }, 80);


            }
        });


        // The empty string argument is passed through, but doInBackground never reads its params.
        new loadSongs().execute("");


        ((BaseActivity) getActivity())
                .setMusicStateListenerListener(this);

        return rootView;
    }

    /**
     * Splits the first load across two threads. Songs are queried and the adapter is built off the
     * main thread; only onPostExecute touches the RecyclerView.
     */
    private class loadSongs extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {


            // If the fragment is detached before the task runs, nothing is queried and mAdapter
            // keeps its old value.
            if (getActivity() != null)
                mAdapter = new List_MaxAdapter((AppCompatActivity) getActivity(), SongLoader.getAllSongs(getActivity()), false);

            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            // If doInBackground skipped the load, this sets a null adapter and the list stays
            // empty.
            recyclerView.setAdapter(mAdapter);
            // The divider is added only when the first load ends. reloadAdapter does not add it
            // again, so re-sorting never stacks extra dividers.
            if (getActivity() != null)
                recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handler is created with audio session 0 and fed to the visualizer view. This happens
        // after onCreateView has assigned audioVisualization.
        final VisualizerDbmHandler handler = DbmHandler.Factory.newVisualizerHandler(getContext(), 0);
        audioVisualization.linkTo(handler);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The visualizer resumes after the fragment does and pauses before it, so its work always
        // falls inside the fragment's resumed period.
        audioVisualization.onResume();
    }

    @Override
    public void onPause() {
        audioVisualization.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The visualizer is released together with the view. A recreated view finds a new
        // visualizer in onCreateView and links it again in onViewCreated.
        audioVisualization.release();
        super.onDestroyView();
    }


    @Override
    public void onMetaChanged() {
        // A change can be reported before loadSongs finishes, so a null adapter is simply skipped.
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    @Override
    public void restartLoader() {

    }

    @Override
    public void onPlaylistChanged() {

    }

    private void reloadAdapter() {

        // This reads the songs again on a background thread. onPostExecute then hands them to
        // the existing adapter and redraws the list on the main thread. It relies on mAdapter
        // having been set by the initial load.
        AsyncTask<Void, Void, ArrayList<Song>> reloadAdapterTask = new AsyncTask<Void, Void, ArrayList<Song>>() {
            @Override
            protected ArrayList<Song> doInBackground(Void... arg0) {
                // The query runs after the sort order has been saved, so this list reflects the
                // newly chosen order.
                ArrayList<Song> songList = SongLoader.getAllSongs(getActivity());
                return songList;
            }

            @Override
            protected void onPostExecute(ArrayList<Song> songList) {
                mAdapter.updateDataSet(songList);
                mAdapter.notifyDataSetChanged();
            }
        };
        // execute() queues the task on AsyncTask's shared serial executor. Reloads therefore run
        // one at a time, in the order the requests were made.
        reloadAdapterTask.execute();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without this call the framework would never call onCreateOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.song_sort_by, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every sort case follows the same steps. It first asks for a rewarded video. If the close
        // callback reports the ad was shown (adNotAvailable false), it waits for a full-screen ad
        // to close too. Only then does it save the order and reload. If no rewarded ad was
        // available, it saves and reloads at once. Exceptions thrown while saving or starting the
        // reload are swallowed, so a failure leaves the old order on screen. The method returns
        // true right away, before any of these callbacks run.
        switch (item.getItemId()) {
            case R.id.menu_sort_by_az:

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    try {
                                        // "title_key" sorts ascending by title key, so A comes
                                        // first.
                                        mPreferences.setSongSortOrder("title_key");
                                        reloadAdapter();
                                    } catch (Exception ex) {
                                    }
                                }
                            },true);
                        }
                        else{
                            try {
                                mPreferences.setSongSortOrder("title_key");
                                reloadAdapter();
                            } catch (Exception ex) {
                            }
                        }
                    }
                });

                return true;
            // Same flow as A to Z, but "title_key DESC" puts Z first.
            case R.id.menu_sort_by_za:

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    try {
                                        mPreferences.setSongSortOrder("title_key DESC");
                                        reloadAdapter();
                                    } catch (Exception ex) {
                                    }
                                }
                            },true);
                        }
                        else{
                            try {
                                mPreferences.setSongSortOrder("title_key DESC");
                                reloadAdapter();
                            } catch (Exception ex) {
                            }
                        }
                    }
                });

                return true;
            // Sorts the songs by their album value.
            case R.id.menu_sort_by_album:


                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    try {
                                        mPreferences.setSongSortOrder("album");
                                        reloadAdapter();
                                    } catch (Exception ex) {
                                    }
                                }
                            },true);
                        }
                        else{
                            try {
                                mPreferences.setSongSortOrder("album");
                                reloadAdapter();
                            } catch (Exception ex) {
                            }
                        }
                    }
                });



                return true;
            // Sorts the songs by their artist value.
            case R.id.menu_sort_by_artist:

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {

                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    try {
                                        mPreferences.setSongSortOrder("artist");
                                        reloadAdapter();
                                    } catch (Exception ex) {
                                    }
                                }
                            },true);
                        }
                        else{
                            try {
                                mPreferences.setSongSortOrder("artist");
                                reloadAdapter();
                            } catch (Exception ex) {
                            }
                        }
                    }
                });




                return true;
            // "year DESC" puts the highest year first, for example 2020 before 1999.
            case R.id.menu_sort_by_year:


                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    try {
                                        mPreferences.setSongSortOrder("year DESC");
                                        reloadAdapter();
                                    } catch (Exception ex) {
                                    }
                                }
                            },true);
                        }
                        else{
                            try {
                                mPreferences.setSongSortOrder("year DESC");
                                reloadAdapter();
                            } catch (Exception ex) {
                            }
                        }
                    }
                });



                return true;
            // "duration DESC" puts the longest track first.
            case R.id.menu_sort_by_duration:

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {

                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    try {
                                        mPreferences.setSongSortOrder("duration DESC");
                                        reloadAdapter();
                                    } catch (Exception ex) {
                                    }
                                }
                            },true);
                        }
                        else{
                            try {
                                mPreferences.setSongSortOrder("duration DESC");
                                reloadAdapter();
                            } catch (Exception ex) {
                            }
                        }
                    }
                });




                return true;

            default:
                // Items this fragment does not handle are passed on to the superclass.
                return super.onOptionsItemSelected(item);
        }
    }


}
