/*
 * Inflates the lock section's layout and gives its ViewPager an adapter built from two localized
 * tab titles, apps first and themes second, together with their count.
 */
package com.renvarel.sunpowerapplocktheme;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytenia.adapter.ViewPagerAdapter;

/**
 * Drawer row 1: the apps to lock and the theme catalogue, in two tabs.
 */
public class LockFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_lock, container, false);
		CharSequence[] titles = { getString(R.string.tab_apps), getString(R.string.tab_themes) };
		ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
		// The count is taken from the title array, so the titles and the number handed to the
		// adapter always agree; here it is 2.
		pager.setAdapter(new ViewPagerAdapter(getFragmentManager(), titles, titles.length));
		return view;
	}
}
