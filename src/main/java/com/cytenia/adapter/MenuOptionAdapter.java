/*
 * Feeds a list view with menu rows, each showing an OptionMenu's title and icon resource. addAll
 * replaces the whole backing list and notifies the view, and getView then binds each row by
 * position, reusing recycled row views through a ViewHolder kept in the view's tag.
 */
package com.cytenia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytenia.object.OptionMenu;
import com.renvarel.sunpowerapplocktheme.R;

import java.util.ArrayList;

public class MenuOptionAdapter extends BaseAdapter {

	LayoutInflater inflater;
	Context ctx;
	int item_id = 0;
	ArrayList<OptionMenu > data = new ArrayList<OptionMenu>();

	public MenuOptionAdapter(Context c ) {

		inflater = (LayoutInflater) c .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ctx = c;
	}

	@Override
	public int getCount() {

		return data.size();
	}

	@Override
	public OptionMenu getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The row position doubles as its id, so ids run from 0 to getCount()-1.
		return position;
	}

	/**
	 * Clears before adding, so each call replaces the rows rather than appending; an exception is
	 * printed and the view is still notified with whatever the list then holds.
	 */
	public void addAll(ArrayList<OptionMenu> files) {
		try {
			data.clear();
			data.addAll(files);
		} catch (Exception e) {
			e.printStackTrace();
		}

		notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder Holder;

		// Only a fresh row is inflated and has its child views looked up; a recycled convertView
		// already carries its holder in its tag.
		if (convertView == null) {
			Holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.list_item_menu, null);

			Holder.txtappname = (TextView) convertView.findViewById(R.id.tvOption);
			Holder.imgicon = (ImageView) convertView.findViewById(R.id.ivIcon);
			convertView.setTag(Holder);
		} else {
			Holder = (ViewHolder) convertView.getTag();
		}
		// A failure binding one row is printed, and that row is returned showing whatever it last
		// held.
		try {
			Log.e("title", "" + data.get(position).title);
			Holder.txtappname.setText(data.get(position).title);
			Holder.imgicon.setImageResource(data.get(position).resource);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;

	}

	public class ViewHolder {
		TextView txtappname;
		ImageView imgicon;
	}

}
