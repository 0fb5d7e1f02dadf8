/*
 * Builds a vertical list with one text row per choices() entry, labelled by the label() string
 * with its 1-based number and showing the drawable at its left. A tap stores valueOf(i) under
 * key() and repaints the selection. ChangeBackgroundFragment reuses all of this by overriding the
 * five hook methods.
 */
package com.renvarel.sunpowerapplocktheme;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytenia.utils.Utils;

/**
 * Drawer row 4: the four keypad themes that NewActivity1 reads as valid_teme 0-3; a tap stores
 * the choice and marks it.
 */
public class ChaneThemeFragment extends Fragment {

	private static final int[] THEMES = { R.drawable.number_press, R.drawable.squarenumber_press,
			R.drawable.squarenumber_press, R.drawable.squarenumber_press };

	private LinearLayout list;

	int[] choices() {
		return THEMES;
	}

	String key() {
		return "valid_teme";
	}

	int label() {
		return R.string.theme_choice;
	}

	/**
	 * Here the stored value is the row index, 0 to 3.
	 */
	int valueOf(int index) {
		return index;
	}

	int chosen() {
		// A setting that was never saved reads as 0, which selects the first row.
		return Utils.getFromUserDefaults1(getActivity(), key());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		list = new LinearLayout(getActivity());
		list.setOrientation(LinearLayout.VERTICAL);
		int[] choices = choices();
		for (int i = 0; i < choices.length; i++) {
			final int value = valueOf(i);
			TextView row = new TextView(getActivity());
			row.setText(getString(label(), i + 1));
			row.setCompoundDrawablesWithIntrinsicBounds(choices[i], 0, 0, 0);
			row.setCompoundDrawablePadding(24);
			row.setPadding(24, 24, 24, 24);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Utils.saveToUserDefaults1(getActivity(), key(), value);
					showChosen();
				}
			});
			list.addView(row);
		}
		showChosen();
		return list;
	}

	private void showChosen() {
		int chosen = chosen();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Child i is row i, because rows are added in choices() order; background 0 removes
			// the highlight from rows no longer chosen.
			row.setSelected(valueOf(i) == chosen);
			row.setBackgroundResource(row.isSelected() ? R.color.chosen : 0);
		}
	}
}
