/*
 * Tests the theme catalogue from the test server in three places: the main screen's themes tab,
 * the screen opened from the alarm notification, and the exit screen. One shared helper checks the
 * titles, the icons and the store link of a tapped theme. The last test covers the no-connection
 * dialog on each screen, and the exit dialog's two buttons.
 */
package com.renvarel.sunpowerapplocktheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirio.service.MyAlarmService;
import com.lorvirio.service.MyReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The theme catalogue of the stand-in server, in the app's three places. */
public class CatalogueTest extends AppTest {

	/** Waits for the three themes and their icons, checks the second, taps it. */
	static void showsCatalogueAndOpensStorePage(Activity activity, AdapterView<?> list, boolean withDescription)
			throws Exception {
		// Rows arrive asynchronously, so the looper runs until the server's three themes are
		// listed.
		waitFor(() -> list.getAdapter().getCount() == 3);
		View forest = list.getAdapter().getView(1, null, list);
		ImageView icon = forest.findViewById(R.id.ivThemeIcon);
		// Icons load after the rows. The helper waits for the third row's icon and then expects
		// the second row's icon to be set as well.
		waitFor(() -> list.getAdapter().getView(2, null, list).<ImageView>findViewById(R.id.ivThemeIcon).getDrawable() != null);
		assertEquals("Forest", ((TextView) forest.findViewById(R.id.tvThemeTitle)).getText().toString());
		// Only the exit screen's list shows descriptions; in the other two places the field is
		// empty.
		assertEquals(withDescription ? "Square green keys among the trees" : "",
				((TextView) forest.findViewById(R.id.tvThemeDesc)).getText().toString());
		assertNotNull(list.getAdapter().getView(1, null, list).<ImageView>findViewById(R.id.ivThemeIcon).getDrawable());
		// Tapping row 1 must start an activity whose data string is the store page of the Forest
		// theme.
		list.performItemClick(icon, 1, 1);
		assertEquals("market://details?id=com.example.locktheme.forest",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void themesTabShowsTheCatalogue() throws Exception {
		MainActivity main = start(MainActivity.class);
		showsCatalogueAndOpensStorePage(main, main.findViewById(R.id.themegrid), false);
	}

	@Test
	public void theAlarmsNotificationOpensTheCatalogue() throws Exception {
		// Broadcasting to MyReceiver must start MyAlarmService. That service is then created and
		// run by hand so that it posts its notification.
		app().sendBroadcast(new Intent(app(), MyReceiver.class));
		idle();
		Intent service = shadowOf(app()).getNextStartedService();
		assertEquals(MyAlarmService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(MyAlarmService.class, service).create().startCommand(0, 1);
		NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// The first posted notification's content intent is used to open the screen, as a tap on
		// the notification would.
		Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
		NotificationDisplayClass display = start(NotificationDisplayClass.class, tap);
		showsCatalogueAndOpensStorePage(display, display.findViewById(R.id.themegrid), false);
	}

	@Test
	public void exitScreenListsTheCatalogueAndBackClosesIt() throws Exception {
		ExitActivity exit = start(ExitActivity.class);
		showsCatalogueAndOpensStorePage(exit, exit.findViewById(R.id.list_apptheme), true);
		// A reply that is an HTML error page must not replace the loaded list, so the count stays
		// at 3.
		exit.new AppThemeResponseHandler().onSuccess("<html>502 Bad Gateway</html>");
		assertEquals(3, exit.<AdapterView<?>>findViewById(R.id.list_apptheme).getAdapter().getCount());
		// Back finishes the exit screen with RESULT_OK.
		exit.onBackPressed();
		assertTrue(exit.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
	}

	@Test
	public void withoutAConnectionEachPlaceSaysSoAndTheExitDialogAsks() {
		// offline clears the active network, so each screen shows the connection dialog instead of
		// loading.
		offline();
		start(NotificationDisplayClass.class);
		assertEquals("Please check your internet connection!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// After the reset, the next check reads the main screen's own dialog rather than the
		// earlier one.
		ShadowAlertDialog.reset();
		start(MainActivity.class);
		assertEquals("Please check your internet connection!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		ExitActivity exit = start(ExitActivity.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// On the exit screen the negative button only closes the dialog and leaves the screen
		// open.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(exit.isFinishing());
		exit = start(ExitActivity.class);
		// On a fresh exit screen the positive button finishes it with RESULT_OK.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(exit.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
	}
}
