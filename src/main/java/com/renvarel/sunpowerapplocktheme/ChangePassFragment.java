package com.renvarel.sunpowerapplocktheme;

import android.support.v4.app.Fragment;

/**
 * Drawer row 2: the check of the current PIN (CheckForPinFragment) or pattern
 * (CheckforPatternFragment) before the login option is changed.
 */
public abstract class ChangePassFragment extends Fragment {

	/** Row 2 hides the toolbar's action, so there is nothing to confirm here. */
	public void done() {
	}
}
