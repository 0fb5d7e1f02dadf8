/*
 * Checks the lock monitor, which runs as an alarm aimed at OnAlarmReceiver; tick fires that alarm
 * by hand after putting a package in front. Before each test a launcher is installed and
 * com.locked.app is stored in the getapppackage table with flag "1". The tests read the "Lock"
 * string in the "pref" preferences, which becomes False after a tick at the launcher and True once
 * a lock screen opens. Order matters: a tick at the launcher must come before a locked app can
 * open a screen again.
 */
package com.renvarel.sunpowerapplocktheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.cytenia.utils.DataBase;
import com.cytenia.utils.Utils;
import com.lorvirio.service.OnAlarmReceiver;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

/** The lock monitor, started by Utils.startLockService and on boot. */
public class MonitorTest extends AppTest {

	static final String LAUNCHER = "com.launcher";
	/**
	 * LAUNCHER is installed by lockAnApp; LOCKED is never installed and is only written to the
	 * table.
	 */
	static final String LOCKED = "com.locked.app";

	@Before
	public void lockAnApp() {
		install(LAUNCHER, "Home", true);
		DataBase db = new DataBase(app());
		db.open();
		ContentValues values = new ContentValues();
		values.put("packagename", LOCKED);
		values.put("flag", "1");
		// The tests expect this row, with flag "1", to make LOCKED a locked app.
		db.insert("getapppackage", values);
		db.close();
	}

	/** One call of the monitor, as its alarm makes it; returns the screen it opened, if any. */
	static Intent tick(String inFront) throws Exception {
		front(inFront);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			// Only alarms whose PendingIntent targets OnAlarmReceiver are sent, so other alarms,
			// such as MyReceiver's, don't fire.
			if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()
					.equals(OnAlarmReceiver.class.getName())) {
				alarm.operation.send();
			}
		}
		idle();
		// idle runs the broadcast on the main looper before the next started activity is read;
		// null means no screen opened.
		return shadowOf(app()).getNextStartedActivity();
	}

	static String lock() {
		// Gives "0" when the mark was never written.
		return app().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("Lock", "0");
	}

	@Test
	public void lockedAppInFrontOpensTheScreenOfTheLoginType() throws Exception {
		Utils.startLockService(app());
		Class<?>[] screens = { NewActivity1.class, LockPatter.class, CheckForPasswordActivity.class };
		for (int type = 0; type < screens.length; type++) {
			Utils.saveIntegerToUserDefaults(app(), "login_type", type);
			assertNull(tick(LAUNCHER));
			assertEquals("False", lock());
			Intent screen = tick(LOCKED);
			// Login types 0, 1 and 2 open NewActivity1, LockPatter and CheckForPasswordActivity;
			// each gets the locked package's name, and only types 1 and 2 get is_frm_login true.
			assertEquals(screens[type].getName(), screen.getComponent().getClassName());
			assertEquals(LOCKED, screen.getStringExtra("Packagename"));
			assertEquals(type != 0, screen.getBooleanExtra("is_frm_login", false));
			assertEquals("True", lock());
		}
	}

	@Test
	public void monitorOpensNothingForAnUnlockedAppWhileUnlockedOrWhenTheAppLockIsOff() throws Exception {
		Utils.startLockService(app());
		tick(LAUNCHER);
		// An app that is not in the table opens nothing.
		assertNull(tick("com.unlocked.app"));
		app().getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("Lock", "True").commit();
		// With Lock already True, the locked app opens nothing until the next tick at the
		// launcher.
		assertNull(tick(LOCKED));

		tick(LAUNCHER);
		// valid_edapplock 1 turns the app lock off, as SettingsTest's switch shows, so even the
		// locked app opens nothing.
		Utils.saveToUserDefaults1(app(), "valid_edapplock", 1);
		assertNull(tick(LOCKED));
		assertEquals("False", lock());
	}

	@Test
	public void bootStartsTheMonitorOnlyWhileTheAppLockIsOn() throws Exception {
		// The boot broadcast goes only to this package; with nothing stored the lock is on, so the
		// monitor's alarm gets set.
		app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app().getPackageName()));
		idle();
		assertTrue(alarms().contains(OnAlarmReceiver.class.getName()));
		tick(LAUNCHER);
		assertEquals(NewActivity1.class.getName(), tick(LOCKED).getComponent().getClassName());

		Utils.saveToUserDefaults1(app(), "valid_edapplock", 1);
		app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app().getPackageName()));
		idle();
		// After a second boot with the lock off, no OnAlarmReceiver alarm is left.
		assertFalse(alarms().contains(OnAlarmReceiver.class.getName()));
	}
}
