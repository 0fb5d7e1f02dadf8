/*
 * Drives MainActivity through its drawer, toolbar and exit path. The first test opens the drawer
 * with the toolbar button, checks that each of rows 1 to 7 puts its fragment in content_frame, and
 * checks that the stored login type decides what row 2 shows. The other tests check the back path
 * through EntryActivity and ExitActivity, that the toolbar action saves only a valid email on row
 * 3, and that the about text shows both on row 6 and from the settings screen.
 */
package com.renvarel.sunpowerapplocktheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytenia.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/** The main screen, its drawer rows and its toolbar. */
public class MainScreenTest extends AppTest {

	@Test
	public void eachDrawerRowShowsItsScreenAndTheToolbarOpensSettings() {
		MainActivity main = start(MainActivity.class);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof LockFragment);
		ArrayList<View> menuButton = new ArrayList<View>();
		// Finds the toolbar's drawer button by its content description, drawer_open, and clicks it
		// to open the drawer.
		main.findViewById(R.id.toolbar).findViewsWithText(menuButton, main.getString(R.string.drawer_open),
				View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		menuButton.get(0).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.left_drawer).getVisibility());
		// The list has 8 entries, while the loop checks positions 1 to 7; position 0 is never
		// tapped here.
		assertEquals(8, ((ListView) main.findViewById(R.id.left_drawer)).getCount());
		Class<?>[] rows = { LockFragment.class, CheckForPinFragment.class, ChangeEmailFragment.class,
				ChaneThemeFragment.class, ChangeBackgroundFragment.class, AboutUsFragment.class, SettingFragment.class };
		for (int position = 1; position <= rows.length; position++) {
			// rows[position - 1] pairs position 1 with LockFragment and position 7 with
			// SettingFragment.
			assertEquals(rows[position - 1], row(main, position).getClass());
		}
		// The drawer is GONE after the row taps, so choosing a row closes it.
		assertEquals(View.GONE, main.findViewById(R.id.left_drawer).getVisibility());
		Utils.saveIntegerToUserDefaults(app(), "login_type", 1);
		// Storing login type 1 switches row 2 from CheckForPinFragment to CheckforPatternFragment
		// without restarting the activity.
		assertEquals(CheckforPatternFragment.class, row(main, 2).getClass());

		row(main, 1);
		toolbarAction(main);
		// On row 1, the toolbar's action opens SettingActivity.
		started(main, SettingActivity.class);
	}

	@Test
	public void leavingTheMainScreenPassesThroughTheExitScreen() {
		Utils.saveToUserDefaults(app(), "pin", "1234");
		offline();
		EntryActivity entry = start(EntryActivity.class);
		// MainActivity is started from the intent that EntryActivity sent, so its result belongs
		// to entry.
		MainActivity main = start(MainActivity.class, started(entry, MainActivity.class));
		main.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());

		// Robolectric does not pass results between activities, so the test hands main's RESULT_OK
		// to entry itself.
		shadowOf(entry).receiveResult(new Intent(entry, MainActivity.class), Activity.RESULT_OK, null);
		// Entry answers that result by starting ExitActivity.
		ExitActivity exit = start(ExitActivity.class, started(entry, ExitActivity.class));
		tap(exit, R.id.ivCancel);
		assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
		shadowOf(entry).receiveResult(new Intent(entry, ExitActivity.class), Activity.RESULT_OK, null);
		assertTrue(entry.isFinishing());
		// Cancel on the exit screen also answers RESULT_OK; on receiving it, entry finishes with
		// RESULT_OK itself, which closes the whole chain.
		assertEquals(Activity.RESULT_OK, shadowOf(entry).getResultCode());
	}

	@Test
	public void doneOnTheEmailRowSavesOnlyAValidAddress() {
		Utils.saveToUserDefaults(app(), "valid_email", "old@mail.example");
		MainActivity main = start(MainActivity.class);
		row(main, 3);
		EditText email = main.findViewById(R.id.etConfirmEmail);
		// Row 3 fills its field with the stored address.
		assertEquals("old@mail.example", email.getText().toString());

		email.setText("broken@");
		toolbarAction(main);
		assertEquals("Please Enter Valid Email Address",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("old@mail.example", Utils.getFromUserDefaults(app(), "valid_email"));

		email.setText("new@mail.example");
		toolbarAction(main);
		assertEquals("new@mail.example", Utils.getFromUserDefaults(app(), "valid_email"));
	}

	@Test
	public void aboutRowAndSettingsAboutUsShowTheAboutText() {
		String about = app().getString(R.string.about_text);
		MainActivity main = start(MainActivity.class);
		row(main, 6);
		assertEquals(about, ((TextView) main.findViewById(R.id.tvAbout)).getText().toString());

		SettingActivity settings = start(SettingActivity.class);
		tap(settings, R.id.laout_aboutus);
		AboutusActivity aboutus = start(AboutusActivity.class, started(settings, AboutusActivity.class));
		// AboutusActivity, opened from the settings screen's about us row, shows the same
		// about_text string as row 6.
		assertEquals(about, ((TextView) aboutus.findViewById(R.id.tvAbout)).getText().toString());
	}
}
