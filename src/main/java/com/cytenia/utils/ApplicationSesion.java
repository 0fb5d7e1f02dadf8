/*
 * Wraps a private SharedPreferences file named AppSession in static helpers for string and boolean
 * values, shared by every caller in the process. setContext must run first: until then preferences
 * is null, so writes fail inside their catch blocks and reads fall back to the empty string or
 * false. Every write commits synchronously before returning.
 */
package com.cytenia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

public class ApplicationSesion {
	private static SharedPreferences preferences;
	private static String TAG = ApplicationSesion.class.getName();

	public static void setContext(Context context) {
		preferences = context.getSharedPreferences("AppSession",
				Context.MODE_PRIVATE);
	}

	public static void setToPreference(String field, String value) {
		try {
			Editor editor = preferences.edit();
			editor.putString(field, value);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the empty string both for a missing key and when the lookup throws, so callers
	 * cannot tell an absent key from a stored empty value.
	 */
	public static String getFromPreference(String field) {
		String data = "";
		try {
			data = preferences.getString(field, "");
		} catch (Exception e) {
			Log.e(TAG, "getFromPreference");
		}
		return data;
	}

	public static void setBooleanToPreference(String field, boolean value) {
		try {
			Editor editor = preferences.edit();
			editor.putBoolean(field, value);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean getBooleanFromPreference(String field) {
		boolean data = false;
		try {
			data = preferences.getBoolean(field, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Clears every key in the AppSession file, not only those written through this class.
	 */
	public static void clearAllFromPreference() {
		try {
			preferences.edit().clear().commit();
			preferences.edit().commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void removeFromPreference(String field) {
		try {
			preferences.edit().remove(field).commit();
			preferences.edit().commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
