/*
 * Lists apps with a name, an icon and a checkbox whose state mirrors each PackageInfoClass's
 * status flag. AddMydata replaces the backing list and setSelected changes one entry's status, and
 * both notify the view so getView rebinds rows from the list. returndata hands out that same list,
 * so callers read the statuses the user has toggled.
 */
package com.cytenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytenia.object.PackageInfoClass;
import com.renvarel.sunpowerapplocktheme.R;

import java.util.ArrayList;

public class MyAdapter extends BaseAdapter {

	LayoutInflater inflater;
	Context ctx;
	int item_id=0;
	ArrayList<PackageInfoClass> data=new ArrayList<PackageInfoClass>();
	
	public MyAdapter(Context c) { 

		inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ctx=c;
	}

	@Override
	public int getCount() { 

		return  data.size();
	}

	@Override
	public PackageInfoClass getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Every row reports id 0, so ids do not tell rows apart.
		return 0;
	}
	
	/**
	 * Writes into the shared list entry, so the change shows through returndata as well as on the
	 * next redraw.
	 */
	public void setSelected(int position, boolean status){
		data.get(position).status=status;
		notifyDataSetChanged();
	}

	@Override
	public  View  getView(int position, View convertView,
			ViewGroup parent) {

		ViewHolder Holder;
		
		if (convertView == null) { 

			Holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.list_item_app, null);
	
			Holder.txtappname = (TextView) convertView.findViewById(R.id.txtappname);
			Holder.imgicon = (ImageView) convertView.findViewById(R.id.imgicon);
			Holder.tgonoff = (CheckBox) convertView.findViewById(R.id.tgOnOff);

			convertView.setTag(Holder);
		} else { 

			Holder = (ViewHolder) convertView.getTag();
		}
		
		Holder.txtappname.setText(data.get(position).getAppname());
		Holder.imgicon.setImageDrawable(data.get(position).getAppsIcon());
		// The checkbox is set on every bind so a recycled row does not keep the previous app's
		// state.
		Holder.tgonoff.setChecked(data.get(position).status);
		return convertView;

	}
	
	
	public ArrayList<PackageInfoClass> returndata(){
		return data;
	}
	

	/**
	 * Clears before adding, so each call replaces the rows; an exception while copying is dropped
	 * without a trace and the view is still notified.
	 */
	public void AddMydata(ArrayList<PackageInfoClass> files){
		
		
		try {
			data.clear();
			data.addAll(files);

		} catch (Exception e) {

		}

		notifyDataSetChanged();

	}


	class ViewHolder {
		TextView txtappname;
		ImageView imgicon;
		CheckBox tgonoff;
	}
	
	
}
