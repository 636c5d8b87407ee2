/*
 * Binds Song rows into a RecyclerView and hands taps to Max_Mp3Player. The tap sends the ids of
 * the whole current list, with the tapped position, to the playback service. The highlight reads
 * the service's current track id when a row is bound.
 */
package com.elneren.musicplayer.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.musicplayer.Max_Mp3Player;
import com.elneren.musicplayer.R;
import com.elneren.musicplayer.models.Song;

import java.util.List;

/**
 * Rows of songs with title and artist; the playing song's title shows in the accent colour. A
 * tap plays the list from that song.
 */
public class List_MaxAdapter extends RecyclerView.Adapter<List_MaxAdapter.ItemHolder> {

    private final AppCompatActivity mContext;
    private List<Song> arraylist;

    /**
     * animate is kept for the callers' form; rows are not animated.
     */
    public List_MaxAdapter(AppCompatActivity context, List<Song> arraylist, boolean animate) {
        this.mContext = context;
        this.arraylist = arraylist;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        Song song = arraylist.get(position);
        holder.title.setText(song.title);
        holder.artist.setText(song.artistName);
        // Only rows that are bound again pick up a new current track. getCurrentAudioId is -1
        // while no service is bound or no track is loaded.
        holder.title.setTextColor(mContext.getResources().getColor(
                song.id == Max_Mp3Player.getCurrentAudioId() ? R.color.colorAccent : R.color.song_title));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return arraylist == null ? 0 : arraylist.size();
    }

    public void updateDataSet(List<Song> arraylist) {
        // This does not notify; the caller must call notifyDataSetChanged afterwards.
        this.arraylist = arraylist;
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView title;
        final TextView artist;

        public ItemHolder(View view) {
            super(view);
            title = view.findViewById(R.id.song_title);
            artist = view.findViewById(R.id.song_artist);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Plays the list as currently held, in order, from this row. Nothing happens while no
            // screen is bound to the service.
            Max_Mp3Player.playAll(Max_Mp3Player.getSongIds(arraylist), getAdapterPosition());
        }
    }
}
