/*
 * Adapts a list of RootDataobj entries to a ListView-style widget. Each row shows the entry's name
 * and its size text, and recycled rows are reused where the widget offers one.
 */
package com.convert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elneren.musicplayer.R;

import java.util.ArrayList;

/**
 * Lists the output files, one row each with the file's name and size.
 */
public class SmsListAdepter extends BaseAdapter {
	private Context mContext;
	private ArrayList<RootDataobj> mData;

	public SmsListAdepter(Context context, ArrayList<RootDataobj> data) {
		mContext = context;
		// The list is kept by reference, not copied, so the caller's later changes show once
		// notifyDataSetChanged is called.
		mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public RootDataobj getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when the widget hands back no recycled view. A reused row keeps
		// its views and only gets new text.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.video_preview_convert, parent, false);
		}
		RootDataobj item = mData.get(position);
		((TextView) convertView.findViewById(R.id.textView_name)).setText(item.name);
		((TextView) convertView.findViewById(R.id.textView_info)).setText(item.size);
		return convertView;
	}
}
