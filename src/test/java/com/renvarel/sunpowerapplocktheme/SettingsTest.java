/*
 * Checks the settings switches in SettingActivity and on drawer row 7: each tap stores the
 * switch's value in the user defaults, changes its icon and starts or stops its background work.
 * The steps run in sequence, and each tap flips the value the step before it left. imageOf reads
 * which drawable resource an ImageView shows.
 */
package com.renvarel.sunpowerapplocktheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import com.cytenia.utils.Utils;
import com.lorvirio.service.MyAlarmService;
import com.lorvirio.service.MyReceiver;
import com.lorvirio.service.OnAlarmReceiver;

import org.junit.Test;

/** The settings, in SettingActivity and on drawer row 7. */
public class SettingsTest extends AppTest {

	static int imageOf(Activity activity, int id) {
		// getCreatedFromResId gives the resource id the drawable was made from, so icons can be
		// compared as R.drawable ids.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void eachSwitchStoresItsValueShowsItAndActs() {
		// valid_edapplock 1 means the lock is off: the icon starts as edapplock, and the first tap
		// stores 0 and sets the monitor's alarm.
		Utils.saveToUserDefaults1(app(), "valid_edapplock", 1);
		// Sound starts at 1, its off value, so the first tap turns it on.
		Utils.saveToUserDefaults1(app(), "param_valid_sound", 1);
		SettingActivity settings = start(SettingActivity.class);
		assertEquals(R.drawable.edapplock, imageOf(settings, R.id.ivlockunlock));
		tap(settings, R.id.lout_edapplock);
		assertEquals(0, Utils.getFromUserDefaults1(app(), "valid_edapplock"));
		assertEquals(R.drawable.lock_unlock, imageOf(settings, R.id.ivlockunlock));
		assertTrue(alarms().contains(OnAlarmReceiver.class.getName()));
		tap(settings, R.id.lout_edapplock);
		assertEquals(1, Utils.getFromUserDefaults1(app(), "valid_edapplock"));
		assertFalse(alarms().contains(OnAlarmReceiver.class.getName()));

		tap(settings, R.id.lout_notification);
		assertEquals(1, Utils.getIntegerFromUserDefaults(app(), "is_service_running"));
		assertTrue(alarms().contains(MyReceiver.class.getName()));
		tap(settings, R.id.lout_notification);
		assertEquals(0, Utils.getIntegerFromUserDefaults(app(), "is_service_running"));
		// The notification switch is stored as is_service_running: 1 sets a MyReceiver alarm, and
		// 0 stops MyAlarmService.
		assertEquals(MyAlarmService.class.getName(),
				shadowOf(app()).getNextStoppedService().getComponent().getClassName());

		tap(settings, R.id.lout_sound);
		assertEquals(R.drawable.sound_on, imageOf(settings, R.id.sound));
		tap(LookTest.lockScreen(), R.id.rel_num1);
		assertEquals(1, sounds);
		tap(settings, R.id.lout_sound);
		assertEquals(R.drawable.sound_off, imageOf(settings, R.id.sound));
		tap(LookTest.lockScreen(), R.id.rel_num1);
		// One key press plays one sound while sound is on; after sound is turned off, the count
		// stays at 1.
		assertEquals(1, sounds);

		tap(settings, R.id.lout_LoginOption);
		started(settings, SettingTabActivity.class);
		tap(settings, R.id.lout_rate);
		assertEquals("market://details?id=" + app().getPackageName(),
				shadowOf(settings).getNextStartedActivity().getDataString());
		tap(settings, R.id.lout_more);
		// Rate opens this package's store page through a market: link, and More opens the
		// more_from_us string as its link.
		assertEquals(app().getString(R.string.more_from_us), shadowOf(settings).getNextStartedActivity().getDataString());
	}

	@Test
	public void appLockSwitchOnRowSevenStopsAndStartsTheMonitor() {
		MainActivity main = start(MainActivity.class);
		// Starting MainActivity alone is enough to set the monitor's alarm.
		assertTrue(alarms().contains(OnAlarmReceiver.class.getName()));
		row(main, 7);
		tap(main, R.id.lout_edapplock);
		assertEquals(1, Utils.getFromUserDefaults1(app(), "valid_edapplock"));
		assertFalse(alarms().contains(OnAlarmReceiver.class.getName()));
		// Sound is reset to 1, so the sound tap on row 7 must flip it to 0.
		Utils.saveToUserDefaults1(app(), "param_valid_sound", 1);
		row(main, 7);
		tap(main, R.id.lout_edapplock);
		assertEquals(0, Utils.getFromUserDefaults1(app(), "valid_edapplock"));
		assertTrue(alarms().contains(OnAlarmReceiver.class.getName()));
		tap(main, R.id.lout_sound);
		assertEquals(0, Utils.getFromUserDefaults1(app(), "param_valid_sound"));
	}
}
