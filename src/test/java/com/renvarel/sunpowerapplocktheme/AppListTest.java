/*
 * Tests the apps list on the main screen and on MainActivity12. It installs launcher apps into the
 * package manager and reads the lock state straight from the app's database. After each tap it
 * checks the rows, toasts, played sounds and scheduled alarms.
 */
package com.renvarel.sunpowerapplocktheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.ListView;

import com.cytenia.adapter.MyAdapter;
import com.cytenia.object.GlobalClass;
import com.cytenia.utils.DataBase;
import com.lorvirio.service.OnAlarmReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Locking and unlocking apps in the list (and the list's ads). */
public class AppListTest extends AppTest {

	/**
	 * An app counts as locked when the getapppackage table has a row for its package with flag 1.
	 * The database is opened and closed around every check.
	 */
	static boolean locked(String packageName) {
		DataBase db = new DataBase(app());
		db.open();
		boolean locked = db.fetch("getapppackage", "packagename='" + packageName + "' AND flag=1").getCount() > 0;
		db.close();
		return locked;
	}

	static boolean checked(ListView list, int position) {
		// A fresh row view is built for the position, so the check box reflects the adapter's
		// current data rather than a view already on screen.
		return ((CheckBox) list.getAdapter().getView(position, null, list).findViewById(R.id.tgOnOff)).isChecked();
	}

	@Test
	public void appsTabListsLaunchableAppsSortedAndATapLocksOrUnlocks() throws Exception {
		install("com.zeta.app", "Zeta", false);
		install("com.alpha.app", "Alpha", false);
		MainActivity main = start(MainActivity.class);
		ListView list = main.findViewById(R.id.list_apps);
		// The list fills in the background, so the main looper runs until both installed apps are
		// listed.
		waitFor(() -> list.getAdapter().getCount() == 2);
		MyAdapter adapter = (MyAdapter) list.getAdapter();
		assertEquals("Alpha", adapter.getItem(0).getAppname());
		assertEquals("Zeta", adapter.getItem(1).getAppname());
		// The app's own package is locked from the start, before any tap.
		assertTrue(locked(app().getPackageName()));
		assertFalse(checked(list, 1));

		// The toast after the second tap carries this same value, 3.
		GlobalClass.globalvar = 3;
		// Rows are sorted by name, so position 1 is Zeta. The first tap locks it, plays one sound
		// and shows the lock toast.
		list.performItemClick(null, 1, 0);
		idle();
		assertEquals(" Locked : Zeta", ShadowToast.getTextOfLatestToast());
		assertTrue(locked("com.zeta.app"));
		assertTrue(checked(list, 1));
		assertEquals(1, sounds);
		assertPlayersReleased();

		// A second tap on the same row unlocks it, and the latest toast is then the ad failure
		// message rather than a lock message.
		list.performItemClick(null, 1, 0);
		idle();
		assertEquals("Ad failed to load: 3", ShadowToast.getTextOfLatestToast());
		assertFalse(locked("com.zeta.app"));
		assertFalse(checked(list, 1));
	}

	@Test
	public void theListsTaskStillRunsWhenTheScreenIsGoneFirst() {
		List<Runnable> tasks = new ArrayList<Runnable>();
		// AsyncTasks are queued in this list instead of running, so the list task can be run by
		// hand after the activity is gone.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
		// The test passes as long as running the queued task after destroy does not throw.
		tasks.remove(0).run();
	}

	@Test
	public void mainActivity12LocksAppsAndShowsWhatAppServiceDid() throws Exception {
		install("com.zeta.app", "Zeta", false);
		MainActivity12 screen = start(MainActivity12.class);
		ListView list = screen.findViewById(R.id.list_apps);
		// With one app installed, this list still has two rows, and Zeta is at position 1.
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("Zeta", ((MyAdapter) list.getAdapter()).getItem(1).getAppname());
		list.performItemClick(null, 1, 0);
		// No idle comes between the tap and this check, so the lock is already stored when
		// performItemClick returns.
		assertTrue(locked("com.zeta.app"));
		assertTrue(checked(list, 1));

		// The tap started AppService. Running its start command shows this toast and schedules an
		// alarm that calls OnAlarmReceiver.
		Robolectric.buildService(AppService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
		idle();
		assertEquals("Triggered by Service!\nData passed: Lock monitoring started", ShadowToast.getTextOfLatestToast());
		assertTrue(alarms().contains(OnAlarmReceiver.class.getName()));
	}
}
