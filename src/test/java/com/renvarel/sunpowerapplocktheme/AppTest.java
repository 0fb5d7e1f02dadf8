package com.renvarel.sunpowerapplocktheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toolbar;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.StandInServer;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The helpers the tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/** How many sounds the app has played. */
	int sounds;

	/** The players that the app has made for its sounds. */
	final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	static final File OUTBOX = new File("target/outbox");

	private static Process server;

	/**
	 * The stand-in server of the mail service, the theme catalogue and the push registrations, in a
	 * process of its own (outside Robolectric's sandbox, whose security provider it does not use).
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		// The field is static, so the server starts once per JVM and all test classes share it.
		if (server != null) {
			return;
		}
		OUTBOX.mkdirs();
		// The server runs on this JVM's java from target/classes. Its arguments are the stub
		// directory and the outbox.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes",
				StandInServer.class.getName(), "stubs/standin", OUTBOX.getPath()).inheritIO().start();
		// The hook stops the server process when the test JVM exits.
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		// Polls port 443 up to 100 times, 50 ms apart, so about 5 s. If the port never opens, the
		// method still returns, and the tests fail later.
		for (int i = 0; i < 100; i++) {
			try (Socket socket = new Socket("127.0.0.1", 443)) {
				return;
			} catch (IOException notYet) {
				Thread.sleep(50);
			}
		}
	}

	@Before
	public void countSounds() {
		// Emptying the outbox before each test means mails() sees only that test's mails.
		for (File sent : OUTBOX.listFiles()) {
			sent.delete();
		}
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// Each source the app prepares counts as one sound. MediaInfo(100, 0) gives a 100 ms
		// duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			sounds++;
			return new ShadowMediaPlayer.MediaInfo(100, 0);
		});
	}

	/** Lets the sounds play to their end: each player is then released. */
	void assertPlayersReleased() {
		// An empty player list fails here, so the check cannot pass with nothing to check.
		assertFalse(players.isEmpty());
		// One second easily covers the 100 ms duration set in countSounds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		for (ShadowMediaPlayer player : players) {
			assertEquals(ShadowMediaPlayer.State.END, player.getState());
		}
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		// Idling runs the work that startup posted to the main looper before the test looks at the
		// screen.
		idle();
		return activity;
	}

	static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(app(), type));
	}

	/** The activity that the given one started last, checked against the expected type. */
	static Intent started(Activity from, Class<?> expected) {
		// Each call takes the next recorded start. If nothing was started, the null intent throws
		// here.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static final int[] KEYS = { R.id.rel_num0, R.id.rel_num1, R.id.rel_num2, R.id.rel_num3, R.id.rel_num4,
			R.id.rel_num5, R.id.rel_num6, R.id.rel_num7, R.id.rel_num8, R.id.rel_num9 };

	/** Types the digits on the PIN keypad. */
	static void type(Activity activity, String digits) {
		for (char digit : digits.toCharArray()) {
			// digit - '0' maps '0'..'9' to index 0..9. Any other character is out of range.
			tap(activity, KEYS[digit - '0']);
		}
	}

	/** Taps a row of MainActivity's drawer (row 0 is its header) and returns the shown fragment. */
	static Object row(MainActivity main, int position) {
		ListView drawer = main.findViewById(R.id.left_drawer);
		drawer.performItemClick(null, position, position);
		idle();
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** Picks the toolbar's action (Settings, or Done on the email row). */
	static void toolbarAction(MainActivity main) {
		((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_settings, 0);
		idle();
	}

	static void offline() {
		ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the app sees itself as offline.
		shadowOf(manager).setActiveNetworkInfo(null);
	}

	/** The components that the scheduled alarms would call. */
	static List<String> alarms() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
		List<String> names = new ArrayList<String>();
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			// Each alarm's PendingIntent is read back for the class it would call.
			names.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		}
		return names;
	}

	/** Installs an app whose one activity is a launcher entry (or, with home, the home screen). */
	static void install(String packageName, String label, boolean home) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(app().getPackageManager()).installPackage(info);
		ComponentName activity = new ComponentName(packageName, packageName + ".Main");
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(activity);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		// With home, the activity answers CATEGORY_HOME instead of CATEGORY_LAUNCHER.
		filter.addCategory(home ? Intent.CATEGORY_HOME : Intent.CATEGORY_LAUNCHER);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(activity, filter);
	}

	/**
	 * Brings the app to the front, as the usage events tell it; the running processes, as from SDK 21
	 * on, are only this app's own.
	 */
	static void front(String packageName) {
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		// Only this app's process is listed, so which app is in front is known only from the usage
		// event below.
		process.processName = app().getPackageName();
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.singletonList(process));
		shadowOf((UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE))
				.addEvent(packageName, System.currentTimeMillis() - 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
	}

	/** Runs the main looper until the condition holds, for a few seconds at most. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 250 rounds of 20 ms, about 5 s. A timeout does not fail here; the caller's next
		// assert does.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			idle();
			Thread.sleep(20);
		}
		// The last idle runs work posted after the condition's final check.
		idle();
	}

	/** Draws the pattern of cells (row * 3 + column) across the screen's pattern view. */
	static void draw(Activity screen, int... cells) {
		View view = ((ViewGroup) screen.findViewById(R.id.locPatter)).getChildAt(0);
		// The view is split into a 3x3 grid, and each touch lands at a cell's centre. On a 300 px
		// view, cell 5 is column 2, row 1, so the touch is at (250, 150).
		float cell = view.getWidth() / 3f;
		long now = SystemClock.uptimeMillis();
		for (int i = 0; i < cells.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, (cells[i] % 3 + 0.5f) * cell,
					(cells[i] / 3 + 0.5f) * cell, 0));
		}
		// ACTION_UP at (-1, -1), outside the view, ends the gesture.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, -1, -1, 0));
		idle();
	}

	/** The mails that the stand-in mail service has sent since the test began, in order. */
	static List<String> mails() throws Exception {
		List<String> mails = new ArrayList<String>();
		// Reads mail-1 to mail-999 in number order and skips missing numbers.
		for (int n = 1; n < 1000; n++) {
			File mail = new File(OUTBOX, "mail-" + n + ".txt");
			if (mail.exists()) {
				mails.add(new String(Files.readAllBytes(mail.toPath())));
			}
		}
		return mails;
	}

	static int backgroundOf(View view) {
		// Returns the drawable's resource id, so it compares directly with R.drawable values.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}
}
