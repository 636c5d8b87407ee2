/*
 * Keeps the whole library in memory from onCreate on and filters it on each edit of the query box.
 * A song matches when the query is a substring of its title, artist or album, ignoring case. The
 * matches replace the result adapter's list, and a tap on a row plays the matches from that row.
 */
package com.elneren.musicplayer.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.musicplayer.R;
import com.elneren.musicplayer.adapters.List_MaxAdapter;
import com.elneren.musicplayer.dataloaders.SongLoader;
import com.elneren.musicplayer.models.Song;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Finds songs of the library by title, artist or album as the user types; a tap plays the found
 * songs from that one.
 */
public class SearchActivity extends AppCompatActivity {

    private final ArrayList<Song> songs = new ArrayList<>();
    private List_MaxAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // The library is loaded once, so songs added while this screen is open are not searched.
        songs.addAll(SongLoader.getAllSongs(this));
        RecyclerView results = findViewById(R.id.search_results);
        results.setLayoutManager(new LinearLayoutManager(this));
        // The result list starts empty and stays so until the user types.
        adapter = new List_MaxAdapter(this, new ArrayList<Song>(), false);
        results.setAdapter(adapter);
        ((EditText) findViewById(R.id.search_query)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query is trimmed and lower-cased with Locale.ROOT, as contains expects, so
                // typing "  Beat " searches for "beat".
                search(s.toString().trim().toLowerCase(Locale.ROOT));
            }
        });
    }

    private void search(String query) {
        ArrayList<Song> found = new ArrayList<>();
        // A blank query gives an empty result rather than every song.
        if (!query.isEmpty()) {
            for (Song song : songs) {
                if (contains(song.title, query) || contains(song.artistName, query) || contains(song.albumName, query))
                    found.add(song);
            }
        }
        // updateDataSet only swaps the list, so this notify is needed for the rows to redraw.
        adapter.updateDataSet(found);
        adapter.notifyDataSetChanged();
    }

    private static boolean contains(String text, String query) {
        // A null tag never matches.
        return text != null && text.toLowerCase(Locale.ROOT).contains(query);
    }
}
