package com.renvarel.sunpowerapplocktheme;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cytenia.utils.Utils;

/**
 * Started by MainActivity12: starts the lock monitoring and tells so in a MY_ACTION broadcast.
 */
public class AppService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Setting the alarm again replaces the one already set, since its PendingIntent is the
		// same.
		Utils.startLockService(this);
		Intent done = new Intent("MY_ACTION");
		done.putExtra("DATAPASSED", "Lock monitoring started");
		// Implicit broadcast; only receivers registered for "MY_ACTION" see it.
		sendBroadcast(done);
		// Stops only if no later start request has arrived since.
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
