/*
 * Tests changing the login kind. Drawer row 2 first checks the current login, the settings login
 * tab starts a setup screen for each kind, and CheckForPinActivity opens that tab. As the
 * assertions show, login_type is 0 after a new PIN, 1 after a pattern and 2 after a password.
 */
package com.renvarel.sunpowerapplocktheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.cytenia.utils.ApplicationSesion;
import com.cytenia.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The login changed from drawer row 2, from settings' login tab and CheckForPinActivity. */
public class LoginChangeTest extends AppTest {

	/**
	 * A pattern is stored as one char per cell index, numbered row * 3 + column. Here 0, 1, 2 is
	 * the top row and 5 is the right middle cell.
	 */
	static final String PATTERN = new String(new byte[] { 0, 1, 2, 5 });

	@Before
	public void storePin() {
		// Every test starts with PIN 1234 stored. ApplicationSesion receives the context before
		// its preferences are used.
		Utils.saveToUserDefaults(app(), "pin", "1234");
		ApplicationSesion.setContext(app());
	}

	static boolean marked(Activity tab, int id) {
		// A choice counts as marked when its image was created from ic_selected_setting.
		return shadowOf(((ImageView) tab.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.ic_selected_setting;
	}

	/** The login tab's RESULT_OK, back on the main screen: row 1 again. */
	static void backFromTab(MainActivity main) {
		// Once the check passes, the main screen must have started SettingTabActivity. Its back
		// button returns RESULT_OK, which is fed back to the main screen, and that brings back
		// LockFragment.
		Intent tab = shadowOf(main).getNextStartedActivity();
		assertEquals(SettingTabActivity.class.getName(), tab.getComponent().getClassName());
		SettingTabActivity settingTab = start(SettingTabActivity.class, tab);
		tap(settingTab, R.id.imgBack);
		assertEquals(Activity.RESULT_OK, shadowOf(settingTab).getResultCode());
		shadowOf(main).receiveResult(tab, Activity.RESULT_OK, null);
		idle();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof LockFragment);
	}

	@Test
	public void rowTwoChecksThePinBeforeTheLoginTab() {
		Utils.saveIntegerToUserDefaults(app(), "login_type", 2);
		MainActivity main = start(MainActivity.class);
		// With login_type 2, row 2 shows the PIN check. A wrong PIN, 9999, starts nothing.
		assertTrue(row(main, 2) instanceof CheckForPinFragment);
		type(main, "9999");
		assertNull(shadowOf(main).getNextStartedActivity());
		type(main, "1234");
		assertPlayersReleased();
		backFromTab(main);
	}

	@Test
	public void rowTwoChecksThePatternWhenThePatternIsTheLogin() {
		// Both the pattern and its availability flag are stored before login_type 1 selects the
		// pattern check.
		ApplicationSesion.setToPreference("patter", PATTERN);
		ApplicationSesion.setBooleanToPreference("patter_availability", true);
		Utils.saveIntegerToUserDefaults(app(), "login_type", 1);
		MainActivity main = start(MainActivity.class);
		assertTrue(row(main, 2) instanceof CheckforPatternFragment);
		// Cells 3, 4, 5 form the middle row, not the stored pattern, so a toast refuses it and
		// nothing starts.
		draw(main, 3, 4, 5);
		assertEquals("Password Not Matched Please Try Again.. ", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
		draw(main, 0, 1, 2, 5);
		backFromTab(main);
	}

	@Test
	public void loginTabSetsANewPinOrPassword() {
		// The controller is kept so that a later pause and resume can refresh the tab's marks.
		ActivityController<SettingTabActivity> controller = Robolectric.buildActivity(SettingTabActivity.class).setup();
		SettingTabActivity tab = controller.get();
		// With nothing stored, login_type reads 0 and PIN is marked.
		assertTrue(marked(tab, R.id.rdPin));

		tap(tab, R.id.llPassword);
		PasswordLockActivity password = start(PasswordLockActivity.class, started(tab, PasswordLockActivity.class));
		EditText enter = password.findViewById(R.id.enterpass);
		EditText confirm = password.findViewById(R.id.confirmpass);
		// The refused cases are an empty password, a missing confirmation and a mismatch. None of
		// them changes login_type.
		String[][] refused = { { "", "", "Please Enter Password" }, { "abc", "", "Please Enter Confirm Password" },
				{ "abc", "abd", "Confirm Password Not Matched" } };
		for (String[] entry : refused) {
			enter.setText(entry[0]);
			confirm.setText(entry[1]);
			tap(password, R.id.donebtn);
			assertEquals(entry[2], ShadowToast.getTextOfLatestToast());
			assertEquals(0, Utils.getIntegerFromUserDefaults(app(), "login_type"));
		}
		// The enter field still holds abc, so a matching confirmation is accepted.
		confirm.setText("abc");
		tap(password, R.id.donebtn);
		assertTrue(password.isFinishing());
		assertEquals("abc", Utils.getFromUserDefaults(app(), "valid_password"));
		assertEquals(2, Utils.getIntegerFromUserDefaults(app(), "login_type"));
		// The marks are checked after pause and resume, which lets the tab show the newly stored
		// login kind.
		controller.pause().resume();
		assertTrue(marked(tab, R.id.rdPass));

		tap(tab, R.id.llPin);
		FirstActivity pin = start(FirstActivity.class, started(tab, FirstActivity.class));
		type(pin, "4321");
		type(pin, "4321");
		// Typing the new PIN twice finishes with RESULT_OK and sets login_type back to 0.
		assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
		assertEquals("4321", Utils.getFromUserDefaults(app(), "pin"));
		assertEquals(0, Utils.getIntegerFromUserDefaults(app(), "login_type"));
		controller.pause().resume();
		assertTrue(marked(tab, R.id.rdPin));
	}

	@Test
	public void loginTabSetsANewPatternAndAStoredOneIsDrawnTwice() {
		SettingTabActivity tab = start(SettingTabActivity.class);
		tap(tab, R.id.llPatter);
		LockPatter first = start(LockPatter.class, started(tab, LockPatter.class));
		draw(first, 0, 1, 2, 5);
		// Opened from the tab, one drawing followed by btnSave stores the pattern and sets
		// login_type to 1.
		tap(first, R.id.btnSave);
		assertTrue(first.isFinishing());
		assertEquals(PATTERN, ApplicationSesion.getFromPreference("patter"));
		assertEquals(1, Utils.getIntegerFromUserDefaults(app(), "login_type"));

		// Started without extras, LockPatter needs the same drawing twice. It finishes only after
		// the second, replacing the stored pattern with the bottom row, 6, 7, 8.
		LockPatter again = start(LockPatter.class);
		draw(again, 6, 7, 8);
		assertFalse(again.isFinishing());
		draw(again, 6, 7, 8);
		assertTrue(again.isFinishing());
		assertEquals(new String(new byte[] { 6, 7, 8 }), ApplicationSesion.getFromPreference("patter"));
	}

	@Test
	public void checkForPinActivityOpensTheLoginTabAndClosesOnItsResult() {
		CheckForPinActivity check = start(CheckForPinActivity.class);
		// A wrong PIN starts nothing. The right one opens the login tab, and the tab's RESULT_OK
		// finishes this screen.
		type(check, "0000");
		assertNull(shadowOf(check).getNextStartedActivity());
		type(check, "1234");
		Intent tab = started(check, SettingTabActivity.class);
		shadowOf(check).receiveResult(tab, Activity.RESULT_OK, null);
		assertTrue(check.isFinishing());
	}
}
