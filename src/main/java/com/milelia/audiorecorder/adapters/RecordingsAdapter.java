/*
 * Binds the list of RecordingItem given to setItems to rows built from record_item. A row shows
 * the item's name, its length as minutes and seconds, and the date and time it was made. A tap on
 * a row hands that item to the OnItemClickListener passed to the constructor.
 */
package com.milelia.audiorecorder.adapters;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.musicplayer.R;
import com.milelia.audiorecorder.RecordingItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per recording: its name, and its length and the day it was made.
 */
public class RecordingsAdapter extends RecyclerView.Adapter<RecordingsAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(RecordingItem item);
    }

    private final OnItemClickListener mListener;
    /**
     * Starts empty, so the list shows no rows until setItems is first called.
     */
    private List<RecordingItem> mItems = new ArrayList<>();

    public RecordingsAdapter(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setItems(List<RecordingItem> items) {
        // Keeps the caller's list itself and redraws every row, without computing per-item
        // changes.
        mItems = items;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView details;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.record_item_name);
            details = (TextView) itemView.findViewById(R.id.record_item_details);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.record_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final RecordingItem item = mItems.get(position);
        holder.name.setText(item.name);
        // The length is stored in milliseconds and shown in whole seconds, so 65000 becomes 65,
        // which displays as "01:05".
        holder.details.setText(DateUtils.formatElapsedTime(item.length / DateUtils.SECOND_IN_MILLIS) + "  "
                + DateUtils.formatDateTime(holder.itemView.getContext(), item.time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the item bound at this position; the listener is set again on each bind,
                // so a recycled row reports its current item.
                mListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
