/*
 * Tests the first run. The entry screen sends a user with no PIN to PIN setup, where the PIN must
 * be typed twice the same way. The email screen then stores the PIN and a valid email together and
 * leads on to the main screen.
 */
package com.renvarel.sunpowerapplocktheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cytenia.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The first run: the PIN typed twice, the email confirmed, then the main screen. */
public class FirstRunTest extends AppTest {

	@Test
	public void pinTypedTwiceGoesOnToEmailAndADifferentSecondEntryStartsOver() {
		// With no stored PIN, the entry screen starts FirstActivity, which is then opened from
		// that very intent.
		FirstActivity first = start(FirstActivity.class, started(start(EntryActivity.class), FirstActivity.class));
		type(first, "1234");
		assertEquals("Confirm PIN", ((TextView) first.findViewById(R.id.txt_enter_password)).getText().toString());
		// A second entry that differs resets the prompt to Enter PIN and starts nothing.
		type(first, "5678");
		assertEquals("Enter PIN", ((TextView) first.findViewById(R.id.txt_enter_password)).getText().toString());
		assertNull(shadowOf(first).getNextStartedActivity());

		type(first, "1234");
		type(first, "1234");
		assertEquals("1234", started(first, ConfirmEmailActivity.class).getStringExtra("Pin"));
		// Each key press plays one sound: four entries of four digits make 16.
		assertEquals(8 * 2, sounds);
		assertPlayersReleased();

		// When the email screen returns RESULT_OK, FirstActivity passes that same result on.
		shadowOf(first).receiveResult(new Intent(first, ConfirmEmailActivity.class), Activity.RESULT_OK, null);
		assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
	}

	@Test
	public void onlyAValidEmailIsStoredWithThePinAndOpensTheMainScreen() {
		ConfirmEmailActivity confirm = start(ConfirmEmailActivity.class,
				new Intent(app(), ConfirmEmailActivity.class).putExtra("Pin", "1234"));
		EditText email = confirm.findViewById(R.id.etConfirmEmail);
		email.setText("not an email");
		tap(confirm, R.id.ivNext);
		assertEquals("Please Enter Valid Email Address",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// A refused email stores nothing, so no PIN is saved yet.
		assertEquals("", Utils.getFromUserDefaults(app(), "pin"));

		email.setText("me@mail.example");
		tap(confirm, R.id.ivNext);
		assertEquals("1234", Utils.getFromUserDefaults(app(), "pin"));
		assertEquals("me@mail.example", Utils.getFromUserDefaults(app(), "valid_email"));
		// Once a PIN is stored, the next entry screen goes straight to MainActivity.
		started(start(EntryActivity.class, started(confirm, EntryActivity.class)), MainActivity.class);
	}
}
