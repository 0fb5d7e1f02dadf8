/*
 * Checks push registration from NewActivity1 across three starts: the first only gets an id from
 * GCMRegistrar, the second posts it to the registration server, and the third posts nothing.
 * registrations reads the lines StandInServer appends to registrations.txt in the outbox, one line
 * for each POST to register.php.
 */
package com.renvarel.sunpowerapplocktheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/** NewActivity1 registers for push messages, and the registration reaches the server once. */
public class PushTest extends AppTest {

	static List<String> registrations() throws Exception {
		File file = new File(OUTBOX, "registrations.txt");
		// A missing file means nothing was posted yet, and it reads as an empty list rather than
		// as an error.
		return file.exists() ? Files.readAllLines(file.toPath()) : Collections.<String>emptyList();
	}

	@Test
	public void firstStartRegistersAndTheNextPostsTheIdOnce() throws Exception {
		start(NewActivity1.class, UnlockTest.fromMonitor(NewActivity1.class));
		String id = GCMRegistrar.getRegistrationId(app());
		assertFalse(id.isEmpty());
		assertTrue(registrations().isEmpty());

		start(NewActivity1.class, UnlockTest.fromMonitor(NewActivity1.class));
		// Waits until a wake lock exists, which the test takes as the sign that the post ran; the
		// lock must be released by the end.
		waitFor(() -> ShadowPowerManager.getLatestWakeLock() != null);
		assertEquals(1, registrations().size());
		// The body starts with the url-encoded id and name: "App Lock" arrives as App+Lock, with
		// its space encoded as +.
		assertTrue(registrations().get(0).startsWith("regId=" + id + "&name=App+Lock"));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app()));
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

		start(NewActivity1.class, UnlockTest.fromMonitor(NewActivity1.class));
		// Gives a third post time to arrive; the count must stay at 1 because the server mark is
		// set.
		Thread.sleep(200);
		assertEquals(1, registrations().size());
	}
}
