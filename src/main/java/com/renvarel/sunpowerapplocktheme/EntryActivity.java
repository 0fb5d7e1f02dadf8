/*
 * Chains its screens by result codes. Each OK moves on, MainActivity's to the exit screen and
 * ExitActivity's to finishing with OK, while any other result from either screen finishes at once.
 */
package com.renvarel.sunpowerapplocktheme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cytenia.utils.Utils;

/**
 * The launcher: PIN setup on the first run, else the main screen, and the exit screen after it.
 */
public class EntryActivity extends Activity {

	private static final int REQUEST_MAIN = 1;
	private static final int REQUEST_EXIT = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Utils.getFromUserDefaults(this, "pin").equals("")) {
			startActivity(new Intent(this, FirstActivity.class));
			finish();
		} else if (savedInstanceState == null) {
			startActivityForResult(new Intent(this, MainActivity.class), REQUEST_MAIN);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			finish();
		} else if (requestCode == REQUEST_MAIN) {
			startActivityForResult(new Intent(this, ExitActivity.class), REQUEST_EXIT);
		} else {
			setResult(RESULT_OK);
			finish();
		}
	}
}
