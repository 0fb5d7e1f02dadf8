/*
 * The grid starts empty. When online, a GET to the URL in the app_theme string fills it once the
 * reply is parsed; when offline, an alert is shown instead. A failed request, or a body that is no
 * catalogue, leaves the grid empty, since AppThemeInfo.from then gives an empty list.
 */
package com.renvarel.sunpowerapplocktheme;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cytenia.adapter.ThemeListAdapter;
import com.cytenia.object.AppThemeInfo;
import com.cytenia.utils.AlertMessages;
import com.cytenia.utils.ConnectionDetector;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Row 1's Themes tab: the theme catalogue in a grid; a tap opens the theme's store page.
 */
public class AppThemeFragment extends Fragment {

	AppThemeInfo appThemeInfo;
	ThemeListAdapter themeListAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_notificationdisplay, container, false);
		GridView themegrid = (GridView) view.findViewById(R.id.themegrid);
		themeListAdapter = new ThemeListAdapter(getActivity());
		themegrid.setAdapter(themeListAdapter);
		themegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// No tap can come before onSuccess sets appThemeInfo, as the grid has no cells
				// until then, and cell n shows listdata entry n, so the Id belongs to the tapped
				// theme.
				Uri uri = Uri.parse("market://details?id=" + appThemeInfo.listdata.get(position).Id);
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
		});
		if (new ConnectionDetector(getActivity()).isConnectingToInternet()) {
			new AsyncHttpClient().get(getString(R.string.app_theme), new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String content) {
					// Kept in the field so the click listener can look up the Id.
					appThemeInfo = AppThemeInfo.from(content);
					themeListAdapter.addAll(appThemeInfo.listdata);
				}
			});
		} else {
			new AlertMessages(getActivity()).showCutomMessage("Please check your internet connection!");
		}
		return view;
	}
}
