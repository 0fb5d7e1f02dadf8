/*
 * Tests the look choices in drawer rows 4 and 5. The picked keypad theme and background are stored
 * in preferences and read by the lock screens, which here are opened for another app's package.
 */
package com.renvarel.sunpowerapplocktheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.cytenia.utils.Utils;

import org.junit.Test;

/** The keypad theme and the lock screens' background chosen in the drawer. */
public class LookTest extends AppTest {

	static NewActivity1 lockScreen() {
		return start(NewActivity1.class, new Intent(app(), NewActivity1.class).putExtra("Packagename", "com.other.app"));
	}

	/** The rows of the theme or background choice (the support library wraps a fragment's view). */
	static ViewGroup choices(Object fragment) {
		// The fragment's root is a wrapper, so its first child holds one row per choice.
		return (ViewGroup) ((ViewGroup) ((ChaneThemeFragment) fragment).getView()).getChildAt(0);
	}

	@Test
	public void chosenThemeIsTheBackgroundOfTheLockScreensNumberKeys() {
		assertEquals(R.drawable.number_press, backgroundOf(lockScreen().findViewById(R.id.rel_num1)));
		MainActivity main = start(MainActivity.class);
		ViewGroup themes = choices(row(main, 4));
		// Theme 0 is selected by default. Choosing row 1 stores 1 in valid_teme and gives the keys
		// squarenumber_press.
		assertTrue(themes.getChildAt(0).isSelected());
		themes.getChildAt(1).performClick();
		assertEquals(1, Utils.getFromUserDefaults1(app(), "valid_teme"));
		assertTrue(themes.getChildAt(1).isSelected());
		assertEquals(R.drawable.squarenumber_press, backgroundOf(lockScreen().findViewById(R.id.rel_num1)));
	}

	@Test
	public void chosenBackgroundIsTheBackgroundOfEachLockScreen() {
		MainActivity main = start(MainActivity.class);
		ViewGroup backgrounds = choices(row(main, 5));
		// The background preference stores the drawable resource itself, not the row index.
		backgrounds.getChildAt(2).performClick();
		assertEquals(R.drawable.background3, Utils.getFromUserDefaults1(app(), "valid_background"));
		assertTrue(backgrounds.getChildAt(2).isSelected());

		assertEquals(R.drawable.background3, backgroundOf(lockScreen().findViewById(R.id.lout_main_passcode)));
		// Row 2 shows the PIN check, and with login_type 1 the pattern check. Both show the chosen
		// background.
		row(main, 2);
		assertEquals(R.drawable.background3, backgroundOf(main.findViewById(R.id.lout_main_passcode)));
		Utils.saveIntegerToUserDefaults(app(), "login_type", 1);
		row(main, 2);
		assertEquals(R.drawable.background3, backgroundOf(main.findViewById(R.id.lout_main_passcode)));
	}
}
