/*
 * Returns the about layout inflated without attaching it to the container; the fragment manager
 * adds the returned view itself.
 */
package com.renvarel.sunpowerapplocktheme;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Drawer row 6: the about text.
 */
public class AboutUsFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_aboutus, container, false);
	}
}
