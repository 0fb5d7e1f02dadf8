package com.renvarel.sunpowerapplocktheme;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * The pattern screen: hosts CheckforPatternFragment. From the lock monitor ("is_frm_login") the
 * stored pattern unlocks; without extras a new pattern is set.
 */
public class LockPatter extends FragmentActivity {

	private CheckforPatternFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each flag is written back with false as its default, so later reads of this intent find
		// the extra set even when the caller left it out.
		getIntent().putExtra("is_frm_login", getIntent().getBooleanExtra("is_frm_login", false));
		getIntent().putExtra("isFromTab", getIntent().getBooleanExtra("isFromTab", false));
		// A recreated activity gets its fragment back from the manager. Adding a new one here too
		// would stack a second fragment in android.R.id.content.
		if (savedInstanceState == null) {
			fragment = new CheckforPatternFragment();
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		} else {
			fragment = (CheckforPatternFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
		}
	}

	/**
	 * Forwards to the fragment, which onCreate always sets first.
	 */
	public void setPatter(View view) {
		fragment.setPatter(view);
	}

	public void cancelPatter(View view) {
		fragment.cancelPatter(view);
	}
}
