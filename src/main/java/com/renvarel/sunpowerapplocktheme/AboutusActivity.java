/*
 * Shows the same activity_aboutus layout that AboutUsFragment puts in the drawer, as a screen of
 * its own.
 */
package com.renvarel.sunpowerapplocktheme;

import android.app.Activity;
import android.os.Bundle;

/**
 * Settings' About us: the about text.
 */
public class AboutusActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
	}
}
