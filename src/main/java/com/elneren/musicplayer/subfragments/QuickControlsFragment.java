/*
 * Inflates the layout that getLayout names, which subclasses override, and wires the play/pause
 * button to Max_Mp3Player. It registers with the hosting BaseActivity so that service broadcasts
 * reach onMetaChanged, and unregisters in onDestroyView. The host must be a BaseActivity, or both
 * casts fail. onMetaChanged reads the title, artist and play state from Max_Mp3Player and writes
 * them to the views.
 */
package com.elneren.musicplayer.subfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elneren.musicplayer.Max_Mp3Player;
import com.elneren.musicplayer.R;
import com.elneren.musicplayer.activities.BaseActivity;
import com.elneren.musicplayer.listeners.MusicStateListener;

/**
 * The mini player under the song list: the current track and a play/pause button. The host
 * makes topContainer open the now-playing screen.
 */
public class QuickControlsFragment extends Fragment implements MusicStateListener {

    /**
     * Static, so it holds the container of the fragment inflated last; it is left unchanged when a
     * layout has no topContainer.
     */
    public static View topContainer;
    private TextView mTitle;
    private TextView mArtist;
    private TextView mPlayPause;

    protected int getLayout() {
        return R.layout.fragment_playback_controls;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayout(), container, false);
        if (rootView.findViewById(R.id.topContainer) != null)
            topContainer = rootView.findViewById(R.id.topContainer);
        mTitle = rootView.findViewById(R.id.song_title);
        mArtist = rootView.findViewById(R.id.song_artist);
        mPlayPause = rootView.findViewById(R.id.play_pause);
        mPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Max_Mp3Player.playOrPause();
                // Refreshes the label right after the toggle, without waiting for a broadcast.
                onMetaChanged();
            }
        });
        ((BaseActivity) getActivity()).setMusicStateListenerListener(this);
        // Fills the views with the current track before any broadcast arrives.
        onMetaChanged();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        ((BaseActivity) getActivity()).removeMusicStateListenerListener(this);
        super.onDestroyView();
    }

    @Override
    public void onMetaChanged() {
        // Skips a call that comes before onCreateView has found the views.
        if (mTitle == null)
            return;
        mTitle.setText(Max_Mp3Player.getTrackName());
        mArtist.setText(Max_Mp3Player.getArtistName());
        mPlayPause.setText(Max_Mp3Player.isPlaying() ? R.string.pause : R.string.play);
    }

    @Override
    public void restartLoader() {
    }

    @Override
    public void onPlaylistChanged() {
    }
}
