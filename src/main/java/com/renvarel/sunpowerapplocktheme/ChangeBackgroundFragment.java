package com.renvarel.sunpowerapplocktheme;

/**
 * Drawer row 5: the lock screens' backgrounds; a tap stores the drawable's id as
 * valid_background, which the lock screens read (0 is background1).
 */
public class ChangeBackgroundFragment extends ChaneThemeFragment {

	private static final int[] BACKGROUNDS = { R.drawable.background1, R.drawable.background2,
			R.drawable.background3, R.drawable.background4 };

	@Override
	int[] choices() {
		return BACKGROUNDS;
	}

	@Override
	String key() {
		return "valid_background";
	}

	@Override
	int label() {
		return R.string.background_choice;
	}

	@Override
	int valueOf(int index) {
		// The stored value is the drawable's id, not the row index.
		return BACKGROUNDS[index];
	}

	@Override
	int chosen() {
		int chosen = super.chosen();
		// 0 means nothing stored yet, which the lock screens read as background1.
		return chosen == 0 ? BACKGROUNDS[0] : chosen;
	}
}
