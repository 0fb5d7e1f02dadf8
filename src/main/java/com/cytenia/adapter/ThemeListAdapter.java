/*
 * Feeds the catalogue grid. addAll swaps in the ListData parsed by AppThemeInfo, and getView fills
 * a list_item_theme cell with the title and an icon loaded by IconLoader. It shares its row layout
 * with ExitListAdapter but shows no description.
 */
package com.cytenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytenia.object.AppThemeInfo;
import com.renvarel.sunpowerapplocktheme.R;

import java.util.ArrayList;

/**
 * Grid cells of the theme catalogue: each theme's icon and title.
 */
public class ThemeListAdapter extends BaseAdapter {

	LayoutInflater inflater;
	ArrayList<AppThemeInfo.ListData> data = new ArrayList<AppThemeInfo.ListData>();

	public ThemeListAdapter(Context c) {
		inflater = LayoutInflater.from(c);
	}

	public void addAll(ArrayList<AppThemeInfo.ListData> listdata) {
		data.clear();
		// ArrayList.addAll throws on null, but the list that AppThemeInfo.from returns is never
		// null.
		data.addAll(listdata);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public AppThemeInfo.ListData getItem(int position) {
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
			// Hidden only when a cell is first inflated; every cell the grid recycles was made
			// here, so the description stays hidden.
			convertView.findViewById(R.id.tvThemeDesc).setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.tvThemeTitle)).setText(data.get(position).Title);
		IconLoader.show((ImageView) convertView.findViewById(R.id.ivThemeIcon), data.get(position).Icon);
		return convertView;
	}
}
