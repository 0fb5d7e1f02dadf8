/*
 * On each broadcast, finds the package in front and, unless it is the home launcher, opens the
 * unlock screen chosen by "login_type" when that package is among the stored locked packages. A
 * "Lock" string in the "pref" preferences gates this: it is set to "True" as the unlock screen
 * starts, so later broadcasts leave it alone, and reset to "False" once the launcher is in front.
 * mcontext is set at the start of onReceive, and the preference helpers depend on it.
 * getActivePackages, getActivePackagesCompat and compareForHomeButton are not reached from
 * onReceive.
 */
package com.lorvirio.service;

import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.cytenia.utils.DataBase;
import com.cytenia.utils.Utils;
import com.renvarel.sunpowerapplocktheme.CheckForPasswordActivity;
import com.renvarel.sunpowerapplocktheme.LockPatter;
import com.renvarel.sunpowerapplocktheme.NewActivity1;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OnAlarmReceiver extends BroadcastReceiver
{

	/**
	 * Package found in front by onReceive; "" on SDK 21 and later when no app came to the front in
	 * the past minute.
	 */
	String mPackageName;
	Context mcontext;

	ActivityManager activityManager;
	DataBase db;
	Intent pwdIntent = null;
	Cursor cursor;
	ActivityManager mActivityManager;
	Intent intent;


	@Override
	public void onReceive(Context context, Intent intent)
	{

		Log.e("service running","---------------------------------------------------------------------------------------------------------------------------------------------service");
		mcontext = context;
		// A value of 1 skips every check, so no unlock screen is opened.
		if (Utils.getFromUserDefaults1(mcontext, "valid_edapplock")==1){

		}else{
			activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			mActivityManager = (ActivityManager) mcontext.getSystemService(Context.ACTIVITY_SERVICE);
			// From SDK 21 on, the running processes are only this app's own, so the package is the
			// last one that the usage events of the past minute bring to the front ("" if none);
			// older versions use the top activity of the newest task.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				long now = System.currentTimeMillis();
				// The window spans 60000 ms back from now; each MOVE_TO_FOREGROUND event
				// overwrites mPackageName, so the last one read is kept.
				UsageEvents events = ((UsageStatsManager) mcontext.getSystemService(Context.USAGE_STATS_SERVICE)).queryEvents(now - 60000, now);
				UsageEvents.Event event = new UsageEvents.Event();
				mPackageName = "";
				while (events.hasNextEvent()) {
					events.getNextEvent(event);
					if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
						mPackageName = event.getPackageName();
					}
				}
	   }
		else 
			{
				List<ActivityManager.RunningTaskInfo> task = mActivityManager.getRunningTasks(1);
				mPackageName = task.get(0).topActivity.getPackageName();
			}

			Log.e("current package name", ""+mPackageName);

			// Resolves the default handler of the home intent to learn which package is the
			// launcher.
			this.intent = new Intent(Intent.ACTION_MAIN);
			this.intent.addCategory(Intent.CATEGORY_HOME);
			ResolveInfo resolveInfo = mcontext.getPackageManager().resolveActivity(this.intent, PackageManager.MATCH_DEFAULT_ONLY);
			String launcherPackageName = resolveInfo.activityInfo.packageName;

			Log.d("JJJJJ" , launcherPackageName + "     "+ mPackageName);

			// compareForHomeButton1 returns true for the launcher and at the same time resets
			// "Lock" to "False", which re-arms locking for the next app opened.
			if(!compareForHomeButton1(launcherPackageName, mPackageName)){
				// "True" means an unlock screen is already up and the launcher has not been seen
				// since, so nothing more is started. An unset key reads as "0", which is neither
				// value, so nothing is launched until the launcher has been in front once.
				if (getpreferences("Lock").equalsIgnoreCase("True")){


				}else {

					db = new DataBase(context);
					db.open();
			        cursor = db.fetchAll("getapppackage");
					cursor.moveToFirst();

					if (cursor != null && cursor.getCount() > 0) {
						if (cursor.moveToFirst()) {
							do {

								// Matching is case-insensitive on the "packagename" column.
								// Because "Lock" turns "True" before the start, later rows fail
								// the "False" test, so at most one unlock screen opens per
								// broadcast.
								if (mPackageName.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("packagename")))&& getpreferences("Lock").equalsIgnoreCase("False")) {


									Log.d("AAA", "bbbrrr");
									SavePreferences("Lock", "True");

									// login_type 0 opens NewActivity1, 1 opens LockPatter and 2
									// opens CheckForPasswordActivity, the last two with
									// "is_frm_login" set to true.
									if(Utils.getIntegerFromUserDefaults(context, "login_type")==0){
										pwdIntent= new Intent(context, NewActivity1.class);
									}else if(Utils.getIntegerFromUserDefaults(context, "login_type")==1){
										Log.e("is from login activity", "true");
										pwdIntent= new Intent(context, LockPatter.class);
										Bundle b = new Bundle();
										b.putBoolean("is_frm_login", true);
										pwdIntent.putExtras(b);
									}else if(Utils.getIntegerFromUserDefaults(context, "login_type")==2){
										pwdIntent= new Intent(context, CheckForPasswordActivity.class);
										Bundle b = new Bundle();
										b.putBoolean("is_frm_login", true);
										pwdIntent.putExtras(b);
									}
									// FLAG_ACTIVITY_NEW_TASK is needed because a receiver's
									// context is not an activity; the "Packagename" extra tells
									// the screen which app is being unlocked.
									pwdIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
									pwdIntent.putExtra("Packagename",mPackageName);
									mcontext.startActivity(pwdIntent);

								}

							} while (cursor.moveToNext());
						}
					}
					cursor.close();
					db.close();
				}

			}


		}
	}

	private void SavePreferences(String key, String value) {
		SharedPreferences sharedPreferences = mcontext.getSharedPreferences("pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putString(key, value);
		// commit writes synchronously, so the next broadcast reads the new "Lock" value.
		edit.commit();
	}
	
	private String getpreferences(String key)
	   {
		SharedPreferences pre = mcontext.getSharedPreferences("pref", Context.MODE_PRIVATE);
		// Returns "0" when the key was never written.
		String value=pre.getString(key, "0");
		return value;
	   }
	
	
	/**
	 * Returns a one-element array holding the top activity's package of the newest running task;
	 * activityManager must already be set by onReceive.
	 */
	String[] getActivePackagesCompat() 
	{
		List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
		ComponentName componentName = taskInfo.get(0).topActivity;
		String[] activePackages = new String[1];
		activePackages[0] = componentName.getPackageName();
		return activePackages;
	}


	/**
	 * Collects the package lists of every process at IMPORTANCE_FOREGROUND, with the set dropping
	 * duplicates shared between processes.
	 */
	String[] getActivePackages() 
	{
		final Set<String> activePackages = new HashSet<String>();
		final List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) 
		{
			if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) 
			{
				activePackages.addAll(Arrays.asList(processInfo.pkgList));
			}
		}
		return activePackages.toArray(new String[activePackages.size()]);
	}


	/**
	 * For each active package equal to the launcher, sets "Lock" to "False" if it is not already;
	 * a null array returns without any change.
	 */
	public void compareForHomeButton(String homePackagename, String[] activePackages)
	    {
	    	if (activePackages != null) 
			{
	    		for (String activePackage : activePackages) 
				{
				    if (homePackagename.equals(activePackage)) 
				    {
				    	if(getpreferences("Lock").equalsIgnoreCase("False"))
						{}else{
				    	SavePreferences("Lock", "False");
						}
				    	Log.e("current home page set", "true");
					    continue;
				    }
				}
			} 
	    	else {
	    	    return;
	    	}
	    	
	    }

	public boolean compareForHomeButton1(String homePackagename, String activePackages){
		if (homePackagename.equals(activePackages))
		{

			if(getpreferences("Lock").equalsIgnoreCase("False"))
			{}else{
				SavePreferences("Lock", "False");
			}
			Log.e("current home page set", "true");
			return true;

		}else{
			return false;
		}

	}




}
