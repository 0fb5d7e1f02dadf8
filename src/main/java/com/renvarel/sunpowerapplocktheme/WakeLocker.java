/*
 * Keeps at most one partial wake lock in a static field. Acquiring first releases any lock already
 * held, and release clears the field, so a second release does nothing.
 */
package com.renvarel.sunpowerapplocktheme;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds a wake lock while a push message is taken.
 */
public abstract class WakeLocker {

	private static PowerManager.WakeLock wakeLock;

	public static void acquire(Context context) {
		if (wakeLock != null) {
			wakeLock.release();
		}
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "applock:WakeLock");
		wakeLock.acquire();
	}

	public static void release() {
		if (wakeLock != null) {
			wakeLock.release();
		}
		wakeLock = null;
	}
}
