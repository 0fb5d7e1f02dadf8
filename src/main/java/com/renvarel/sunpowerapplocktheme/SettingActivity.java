/*
 * Shows a settings screen whose rows switch stored flags through Utils and open other screens.
 * onCreate binds the views in init, attaches the listeners in buttonClick, and then sets each
 * row's selected state and icon from "valid_edapplock", "param_valid_sound" and
 * "is_service_running". Each toggle handler flips the view state, swaps the icon and writes the
 * new value, so the stored flag and the on-screen state stay paired only while both are updated
 * together. The notification row either stops MyAlarmService or schedules a repeating broadcast to
 * MyReceiver.
 */
package com.renvarel.sunpowerapplocktheme;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirio.service.MyAlarmService;
import com.lorvirio.service.MyReceiver;
import com.cytenia.utils.Utils;

import java.util.Calendar;

public class SettingActivity extends Activity {
	
	RelativeLayout lout_edapplock,lout_sound,lout_rate,lout_more,lout_header,laout_aboutus,lout_LoginOption,lout_notification;
	TextView backbtn;
	
	ImageView ivlockunlock,sound,notification;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fragment_setting);
	
		init();
		buttonClick();
		// Restoring the selection matters because the lock and sound handlers read isSelected() to
		// choose which way to toggle. A stored 1 means selected, and any other value means not
		// selected.
		lout_edapplock.setSelected(Utils.getFromUserDefaults1(this, "valid_edapplock") == 1);
		lout_sound.setSelected(Utils.getFromUserDefaults1(this, "param_valid_sound") == 1);
		
		// A stored 0 shows lock_unlock and any other value shows edapplock, matching the two
		// branches of the lock handler.
		if (Utils.getFromUserDefaults1(this, "valid_edapplock") == 0) {
			
			ivlockunlock.setImageResource(R.drawable.lock_unlock);
		}else {
			ivlockunlock.setImageResource(R.drawable.edapplock);
		}
		
		// A stored 0 shows sound_on and any other value shows sound_off, the same pairing the
		// sound handler writes.
		if (Utils.getFromUserDefaults1(this, "param_valid_sound") == 0) {
			
			sound.setImageResource(R.drawable.sound_on);
		}else {
			sound.setImageResource(R.drawable.sound_off);
		}
		
		// Here the pairing is reversed: 0 shows sound_off and any other value shows sound_on.
		if (Utils.getIntegerFromUserDefaults(this, "is_service_running") == 0) {
			
			notification.setImageResource(R.drawable.sound_off);
		}else {
			notification.setImageResource(R.drawable.sound_on);
		}
	}

	public void init() {

		lout_edapplock = (RelativeLayout) findViewById(R.id.lout_edapplock);
		lout_sound = (RelativeLayout)findViewById(R.id.lout_sound);
		lout_rate = (RelativeLayout) findViewById(R.id.lout_rate);
		lout_more = (RelativeLayout)findViewById(R.id.lout_more);
		lout_header = (RelativeLayout)findViewById(R.id.lout_header);
		laout_aboutus = (RelativeLayout) findViewById(R.id.laout_aboutus);
		lout_LoginOption = (RelativeLayout)findViewById(R.id.lout_LoginOption);
		lout_notification = (RelativeLayout)findViewById(R.id.lout_notification);
		lout_header.setVisibility(View.VISIBLE);
		
		ivlockunlock = (ImageView) findViewById(R.id.ivlockunlock);
		sound = (ImageView)findViewById(R.id.sound);
		notification = (ImageView)findViewById(R.id.notification);
		backbtn = (TextView) findViewById(R.id.backbtn);
		
	}

	public void buttonClick() {
		
		
		lout_notification.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Only a stored 1 counts as running. Any other value, including a key that was
				// never written, takes the scheduling branch and then stores 1.
				if(Utils.getIntegerFromUserDefaults(SettingActivity.this, "is_service_running") == 1){
					
					Utils.saveIntegerToUserDefaults(SettingActivity.this, "is_service_running", 0);
					
					notification.setImageResource(R.drawable.sound_off);
					
					Intent intent = new Intent(SettingActivity.this, MyAlarmService.class);
					stopService(intent);

				}else{

					
					notification.setImageResource(R.drawable.sound_on);
					
					Intent alarmIntent = new Intent(SettingActivity.this, MyReceiver.class);

					// Uses request code 0 with the same receiver intent every time. AlarmManager
					// cancels an earlier alarm with an equal PendingIntent before setting the new
					// one, so enabling the row again replaces the schedule instead of adding a
					// second one.
					PendingIntent pendingIntent = PendingIntent.getBroadcast(SettingActivity.this, 0, alarmIntent, 0);
					AlarmManager manager = (AlarmManager) SettingActivity.this.getSystemService(ALARM_SERVICE);
					// 29 * 60 * 60 * 1000 = 104,400,000 ms (29 hours), which fits comfortably in
					// an int.
					int interval = 29 * 60 * 60 * 1000;

					Utils.saveIntegerToUserDefaults(SettingActivity.this, "is_service_running", 1);
					
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(System.currentTimeMillis());

					// The first trigger time is now, so RTC_WAKEUP delivers the broadcast
					// immediately and then repeats every interval.
					manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), interval, pendingIntent);
				}
					
				
				
			}
		});
		
		lout_LoginOption.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Login types 0, 1 and 2 all open SettingTabActivity. Any other stored value makes
				// the click do nothing.
				if (Utils.getIntegerFromUserDefaults(getApplicationContext(), "login_type") == 0) {
					
					Intent intent = new Intent(getApplicationContext(), SettingTabActivity.class);
					startActivity(intent);
				}else if (Utils.getIntegerFromUserDefaults(getApplicationContext(), "login_type") == 1) {
					
					Intent intent = new Intent(getApplicationContext(), SettingTabActivity.class);
					startActivity(intent);
				}else if (Utils.getIntegerFromUserDefaults(getApplicationContext(), "login_type") == 2) {
					
					Intent intent = new Intent(getApplicationContext(), SettingTabActivity.class);
					startActivity(intent);
				}
				
			}
		});

		lout_edapplock.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The row's selected state decides the direction. A selected row becomes
				// unselected, stores 0 and starts the lock service through Utils. An unselected
				// row becomes selected, stores 1 and cancels the alarm service.
				if (lout_edapplock.isSelected()) {
					
					lout_edapplock.setSelected(false);
					ivlockunlock.setImageResource(R.drawable.lock_unlock);
					Utils.saveToUserDefaults1(SettingActivity.this, "valid_edapplock", 0);
					Utils.startLockService(SettingActivity.this);
					
				}else {
					
					lout_edapplock.setSelected(true);
					ivlockunlock.setImageResource(R.drawable.edapplock);
					Utils.saveToUserDefaults1(SettingActivity.this, "valid_edapplock", 1);
					Utils.cancelAlarmService(SettingActivity.this);
				}
			}
		});
		
		lout_sound.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Selected means a stored 1 with the sound_off icon, and unselected means 0 with
				// sound_on.
				if (lout_sound.isSelected()) {
					
					lout_sound.setSelected(false);
					sound.setImageResource(R.drawable.sound_on);
					Utils.saveToUserDefaults1(SettingActivity.this, "param_valid_sound", 0);
					
				}else {
					
					lout_sound.setSelected(true);
					sound.setImageResource(R.drawable.sound_off);
					Utils.saveToUserDefaults1(SettingActivity.this, "param_valid_sound", 1);
				}
			}
		});
		
		
		lout_rate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Builds a market: link from this app's package name. startActivity throws
				// ActivityNotFoundException if no installed app handles that scheme.
				String url = "market://details?id="+ getApplicationContext().getPackageName();
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);	
			}
		});
		
		lout_more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The target link comes from the more_from_us string resource, so it can be
				// changed without touching code.
				String url = getString(R.string.more_from_us);
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
		});
	
		backbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
		laout_aboutus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent=new Intent(SettingActivity.this, AboutusActivity.class);
				startActivity(intent);
			}
		});
	}
}
