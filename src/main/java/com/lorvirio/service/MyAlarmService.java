/*
 * Builds one notification titled with the app name, on the themes channel from Android O on.
 * Tapping it starts NotificationDisplayClass in a new task and then dismisses the notification.
 */
package com.lorvirio.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.renvarel.sunpowerapplocktheme.NotificationDisplayClass;
import com.renvarel.sunpowerapplocktheme.R;

/**
 * Started by MyReceiver's alarm: posts a notification whose tap opens the theme catalogue.
 */
public class MyAlarmService extends Service {

	/**
	 * A fixed id, so each start replaces the earlier notification instead of adding another.
	 */
	static final int NOTIFICATION_ID = 1;
	private static final String CHANNEL_ID = "themes";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel that already exists leaves it as it is, so this can run on every
			// start.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name),
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		Intent display = new Intent(this, NotificationDisplayClass.class);
		// Starting an activity from outside an activity needs a new task.
		display.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, display, PendingIntent.FLAG_IMMUTABLE);
		builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle(getString(R.string.app_name))
				.setContentText(getString(R.string.new_themes)).setContentIntent(contentIntent).setAutoCancel(true);
		manager.notify(NOTIFICATION_ID, builder.build());
		// If the process is killed, the service is not restarted until something starts it again.
		return START_NOT_STICKY;
	}
}
