/*
 * Reads and writes single string and int settings, committing each write at once, and sets or
 * cancels a repeating alarm that broadcasts to OnAlarmReceiver. A missing string reads as empty
 * and a missing int as 0, so a setting that was never saved cannot be told apart from one saved
 * with that value.
 */
package com.cytenia.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Patterns;

import com.lorvirio.service.OnAlarmReceiver;

/**
 * Settings of the app, all in the Constant1.SHARED_PREFS file, and the lock monitoring's alarm.
 */
public class Utils {

	/** How often the lock monitoring looks at the app in front, in milliseconds. */
	private static final long LOCK_CHECK_INTERVAL = 1000;

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(Constant1.SHARED_PREFS, Context.MODE_PRIVATE);
	}

	public static String getFromUserDefaults(Context context, String key) {
		return preferences(context).getString(key, "");
	}

	public static void saveToUserDefaults(Context context, String key, String value) {
		preferences(context).edit().putString(key, value).commit();
	}

	public static int getFromUserDefaults1(Context context, String key) {
		return preferences(context).getInt(key, 0);
	}

	public static void saveToUserDefaults1(Context context, String key, int value) {
		preferences(context).edit().putInt(key, value).commit();
	}

	/**
	 * Reads the same int entries as getFromUserDefaults1, under another name.
	 */
	public static int getIntegerFromUserDefaults(Context context, String key) {
		return getFromUserDefaults1(context, key);
	}

	public static void saveIntegerToUserDefaults(Context context, String key, int value) {
		saveToUserDefaults1(context, key, value);
	}

	public static boolean isValidEmailAddress(String email) {
		// matches needs the whole string to fit the address pattern; null is rejected before
		// matching.
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * Request code 0 and an identical intent each time give an equal PendingIntent, which is how
	 * cancelAlarmService finds the alarm that startLockService set.
	 */
	private static PendingIntent lockCheck(Context context) {
		Intent intent = new Intent(context, OnAlarmReceiver.class);
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * Calls OnAlarmReceiver now and then about every second, until cancelAlarmService.
	 */
	public static void startLockService(Context context) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC fires by wall-clock time and does not wake a sleeping device.
		manager.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), LOCK_CHECK_INTERVAL, lockCheck(context));
	}

	public static void cancelAlarmService(Context context) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		manager.cancel(lockCheck(context));
	}
}
