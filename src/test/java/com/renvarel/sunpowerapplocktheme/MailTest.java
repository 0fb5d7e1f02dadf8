/*
 * Checks the forgot-password links: the three PIN screens mail the stored PIN, the pattern screen
 * mails a picture, and an offline device sends nothing and shows a dialog instead. Before each
 * test a PIN and an email address are stored in the user defaults. The mails are compared in the
 * text layout StandInServer.mail writes: recipient, password, transport and any attachment's file
 * name.
 */
package com.renvarel.sunpowerapplocktheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cytenia.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

/** "Forgot password" mails the stored PIN, or the pattern's picture, to the stored email. */
public class MailTest extends AppTest {

	@Before
	public void storeLogin() {
		Utils.saveToUserDefaults(app(), "pin", "1234");
		Utils.saveToUserDefaults(app(), "valid_email", "me@mail.example");
	}

	/**
	 * Taps a forgot link and asserts that the latest toast reads the expected text.
	 */
	static void forgot(Activity screen, int link, String toast) throws Exception {
		tap(screen, link);
		// The toast may not be there yet when tap returns, so the test waits for it rather than
		// checking at once.
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		// Clears the toasts so the next call can't pass on this call's toast.
		ShadowToast.reset();
	}

	@Test
	public void eachPinScreenMailsTheStoredPin() throws Exception {
		forgot(start(NewActivity1.class, UnlockTest.fromMonitor(NewActivity1.class)), R.id.lout_forgot_pass,
				"Password sent to your email");
		forgot(start(CheckForPinActivity.class), R.id.lout_forgot_pass, "Password sent to your email");
		MainActivity main = start(MainActivity.class);
		// Drawer row 2 shows CheckForPinFragment while no login type is stored, as MainScreenTest
		// checks, so its link is the third PIN screen.
		row(main, 2);
		forgot(main, R.id.lout_forgot_pass, "Password sent to your email");
		// Equality with exactly three identical mails also proves no screen sent twice; Via: https
		// shows each request reached the HTTPS side of the server.
		assertEquals(Collections.nCopies(3, "To: me@mail.example\nPassword: 1234\nVia: https\n"), mails());
	}

	@Test
	public void thePatternScreenMailsThePatternsPicture() throws Exception {
		LockPatter setPattern = start(LockPatter.class);
		// Draws dots 0, 4 and 8 and saves them, so the lock screen has a pattern to forget.
		draw(setPattern, 0, 4, 8);
		tap(setPattern, R.id.btnSave);
		forgot(start(LockPatter.class, UnlockTest.fromMonitor(LockPatter.class)), R.id.lblForgetPassword,
				"Your Password Sent to Your Email");
		String mail = mails().get(0);
		assertTrue(mail, mail.startsWith("To: me@mail.example\n") && mail.contains("Attachment: "));
		// The file name is what follows the 12 characters of "Attachment: ", trimmed of its
		// newline: "Attachment: mail-1-image1.jpg\n" gives mail-1-image1.jpg.
		File attachment = new File(OUTBOX, mail.substring(mail.indexOf("Attachment: ") + 12).trim());
		// The upload must carry all of MyFile.png from the app's files folder, checked by byte
		// count; the next line rules out both being empty.
		assertEquals(new File(app().getFilesDir(), "MyFile.png").length(), attachment.length());
		assertTrue(attachment.length() > 0);
	}

	@Test
	public void withoutAConnectionNothingIsSentAndTheScreenSaysSo() throws Exception {
		offline();
		tap(start(NewActivity1.class, UnlockTest.fromMonitor(NewActivity1.class)), R.id.lout_forgot_pass);
		assertEquals("Please check your internet connection!!!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// With login type 1, row 2 shows the pattern screen, whose link and dialog wording differ
		// from the PIN screen's.
		Utils.saveIntegerToUserDefaults(app(), "login_type", 1);
		MainActivity main = start(MainActivity.class);
		row(main, 2);
		tap(main, R.id.lblForgetPassword);
		assertEquals("Please Check Your Internet Connection!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Gives a mail sent in the background time to arrive before the outbox is counted.
		Thread.sleep(200);
		assertEquals(0, mails().size());
	}
}
