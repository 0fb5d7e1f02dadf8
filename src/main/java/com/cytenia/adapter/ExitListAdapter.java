/*
 * Feeds the exit screen's list. addAll swaps in a new list of AppThemeData, and getView fills one
 * list_item_theme row per entry with its title, its description and an icon fetched through
 * IconLoader. The list recycles rows, so each call rewrites every field of the row it is given.
 */
package com.cytenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytenia.object.AppThemeData;
import com.renvarel.sunpowerapplocktheme.R;

import java.util.ArrayList;

/**
 * Rows of the exit screen: each theme's icon, title and description.
 */
public class ExitListAdapter extends BaseAdapter {

	LayoutInflater inflater;
	ArrayList<AppThemeData> data = new ArrayList<AppThemeData>();

	public ExitListAdapter(Context c) {
		inflater = LayoutInflater.from(c);
	}

	/**
	 * Replaces rather than appends: the old rows are dropped first, then notifyDataSetChanged
	 * makes the list ask for the new ones.
	 */
	public void addAll(ArrayList<AppThemeData> files) {
		data.clear();
		data.addAll(files);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public AppThemeData getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_theme, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tvThemeTitle)).setText(data.get(position).title);
		((TextView) convertView.findViewById(R.id.tvThemeDesc)).setText(data.get(position).desc);
		IconLoader.show((ImageView) convertView.findViewById(R.id.ivThemeIcon), data.get(position).icon);
		return convertView;
	}
}
