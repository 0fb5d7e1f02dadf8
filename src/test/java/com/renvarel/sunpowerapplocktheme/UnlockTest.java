/*
 * Checks the unlock screens: the PIN keypads NewActivity1 and LockActivity, the pattern screen and
 * the password screen, each started with fromMonitor's extras. Before each test PIN 1234 and
 * password secret are stored. A right entry finishes the screen and sets the "Lock" string in the
 * "pref" preferences to True, which MonitorTest shows stops the monitor from opening a screen
 * again.
 */
package com.renvarel.sunpowerapplocktheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.cytenia.object.GlobalClass;
import com.cytenia.utils.ApplicationSesion;
import com.cytenia.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The three unlock screens (and the keypad's ads). */
public class UnlockTest extends AppTest {

	@Before
	public void storeCredentials() {
		Utils.saveToUserDefaults(app(), "pin", "1234");
		Utils.saveToUserDefaults(app(), "valid_password", "secret");
	}

	static String lock() {
		return app().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("Lock", "0");
	}

	static Intent fromMonitor(Class<?> screen) {
		// Builds an intent for a screen with is_frm_login true and com.locked.app as the locked
		// package.
		return new Intent(app(), screen).putExtra("is_frm_login", true).putExtra("Packagename", "com.locked.app");
	}

	@Test
	public void storedPinUnlocksTheKeypadAndAWrongOneShakesAndClears() {
		GlobalClass.globalvar = 0;
		NewActivity1 keypad = start(NewActivity1.class, fromMonitor(NewActivity1.class));
		// Clears the toasts left from starting, so the later check sees only toasts that come
		// after.
		ShadowToast.reset();
		type(keypad, "12");
		tap(keypad, R.id.rel_numback);
		// Typing "12" and then back leaves "1", so back removes only the last digit.
		assertEquals("1", keypad.passcode);
		tap(keypad, R.id.rel_clear);
		type(keypad, "999");
		keypad.findViewById(R.id.rel_num9).performClick();
		assertNotNull(keypad.findViewById(R.id.shakelayout).getAnimation());
		// After clear, 999 and one more 9 make the wrong PIN 9999: the layout shakes and passcode
		// is emptied.
		assertEquals("", keypad.passcode);
		idle();
		assertFalse(keypad.isFinishing());
		// idle runs the InterstitialAd stub's posted no-fill report, code 3, which the keypad
		// shows as a toast.
		assertEquals("Ad failed to load: 3", ShadowToast.getTextOfLatestToast());

		type(keypad, "1234");
		assertTrue(keypad.isFinishing());
		assertEquals("True", lock());
		assertPlayersReleased();
	}

	@Test
	public void lockActivityUnlocksWithTheStoredPinAndOpensItsMenu() {
		LockActivity keypad = start(LockActivity.class, fromMonitor(LockActivity.class));
		// The app icon's button opens a popup menu.
		keypad.onPopupButtonClick(keypad.findViewById(R.id.ivAppIcon));
		assertNotNull(ShadowPopupMenu.getLatestPopupMenu());
		for (int id : new int[] { R.id.layOne, R.id.laySecond, R.id.layBack, R.id.layClear, R.id.layNingth,
				R.id.layNingth, R.id.layNingth, R.id.layNingth }) {
			tap(keypad, id);
		}
		assertFalse(keypad.isFinishing());
		tap(keypad, R.id.layClear);
		// After clear, 1, 2, 3 and 4 match the stored PIN.
		for (int id : new int[] { R.id.layOne, R.id.laySecond, R.id.layThird, R.id.layFourth }) {
			tap(keypad, id);
		}
		assertTrue(keypad.isFinishing());
		assertEquals("True", lock());
	}

	@Test
	public void storedPatternUnlocksAndAnotherIsRefused() {
		ApplicationSesion.setContext(app());
		// Stores the pattern as one char per dot index, dots 0, 1, 2 and 5, and marks a pattern as
		// available.
		ApplicationSesion.setToPreference("patter", new String(new byte[] { 0, 1, 2, 5 }));
		ApplicationSesion.setBooleanToPreference("patter_availability", true);
		LockPatter screen = start(LockPatter.class, fromMonitor(LockPatter.class));
		// Dots 0, 4 and 8 differ from the stored 0, 1, 2, 5, so the screen refuses them and stays
		// open.
		draw(screen, 0, 4, 8);
		assertEquals("Password Not Matched Please Try Again.. ", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		draw(screen, 0, 1, 2, 5);
		assertTrue(screen.isFinishing());
		assertEquals("True", lock());
	}

	@Test
	public void storedPasswordUnlocksAndAWrongOrEmptyOneIsRefused() {
		CheckForPasswordActivity screen = start(CheckForPasswordActivity.class, fromMonitor(CheckForPasswordActivity.class));
		// Done on an empty field gives its own toast, before any comparison is made.
		tap(screen, R.id.donebtn);
		assertEquals("Please Enter Password", ShadowToast.getTextOfLatestToast());
		EditText password = screen.findViewById(R.id.enterpass);
		password.setText("guess");
		tap(screen, R.id.donebtn);
		assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		password.setText("secret");
		tap(screen, R.id.donebtn);
		assertTrue(screen.isFinishing());
		assertEquals("True", lock());
	}
}
