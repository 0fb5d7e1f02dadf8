/*
 * Provides the same settings rows as SettingActivity, hosted as a support Fragment that inflates
 * the shared fragment_setting layout but binds no header or back control. onCreateView registers
 * the host activity with ApplicationSesion, binds the views, attaches the listeners, and then sets
 * each row's selection and icon from the stored flags. The click handlers write the same keys that
 * SettingActivity writes, so a change on either screen is seen by the other the next time it
 * builds its views. The handlers reach their context through getActivity(), which returns null
 * while the fragment is detached.
 */
package com.renvarel.sunpowerapplocktheme;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorvirio.service.MyAlarmService;
import com.lorvirio.service.MyReceiver;
import com.cytenia.utils.ApplicationSesion;
import com.cytenia.utils.Utils;

import java.util.Calendar;

public class SettingFragment extends Fragment {

	RelativeLayout lout_edapplock, lout_sound, lout_rate,
			lout_more, laout_aboutus, lout_LoginOption, lout_notification;

	ImageView ivlockunlock, sound, notification;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_setting, container,
				false);

		// Runs before any view binding or Utils call, so ApplicationSesion already holds the
		// current host activity when the flags are read.
		ApplicationSesion.setContext(getActivity());

		init(view);
		buttonClick();
		// This runs after buttonClick and before the view is returned. The toggle handlers read
		// isSelected(), so the stored value (1 means selected) has to be in place before the first
		// click.
		lout_edapplock.setSelected(Utils.getFromUserDefaults1(getActivity(), "valid_edapplock") == 1);
		lout_sound.setSelected(Utils.getFromUserDefaults1(getActivity(), "param_valid_sound") == 1);

		// 0 shows lock_unlock and any other value shows edapplock. This is the same pairing the
		// lock handler sets when it writes 0 or 1.
		if (Utils.getFromUserDefaults1(getActivity(), "valid_edapplock") == 0) {

			ivlockunlock.setImageResource(R.drawable.lock_unlock);
		} else {
			ivlockunlock.setImageResource(R.drawable.edapplock);
		}

		if (Utils.getFromUserDefaults1(getActivity(), "param_valid_sound") == 0) {

			sound.setImageResource(R.drawable.sound_on);
		} else {
			sound.setImageResource(R.drawable.sound_off);
		}

		// 0 shows sound_off and any other value shows sound_on, the reverse of the sound row's
		// pairing.
		if (Utils.getIntegerFromUserDefaults(getActivity(),
				"is_service_running") == 0) {

			notification.setImageResource(R.drawable.sound_off);
		} else {
			notification.setImageResource(R.drawable.sound_on);
		}

		return view;
	}

	public void init(View view) {

		lout_edapplock = (RelativeLayout) view
				.findViewById(R.id.lout_edapplock);
		lout_sound = (RelativeLayout) view.findViewById(R.id.lout_sound);
		lout_rate = (RelativeLayout) view.findViewById(R.id.lout_rate);
		lout_more = (RelativeLayout) view.findViewById(R.id.lout_more);
		laout_aboutus = (RelativeLayout) view.findViewById(R.id.laout_aboutus);
		lout_LoginOption = (RelativeLayout) view
				.findViewById(R.id.lout_LoginOption);
		lout_notification = (RelativeLayout) view
				.findViewById(R.id.lout_notification);

		ivlockunlock = (ImageView) view.findViewById(R.id.ivlockunlock);
		sound = (ImageView) view.findViewById(R.id.sound);

		notification = (ImageView) view.findViewById(R.id.notification);

	}

	public void buttonClick() {

		lout_notification.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Any value other than 1 is treated as stopped. Clicking then schedules the alarm
				// and stores 1; clicking when the value is 1 stores 0 and stops MyAlarmService.
				if (Utils.getIntegerFromUserDefaults(getActivity(),
						"is_service_running") == 1) {

					Utils.saveIntegerToUserDefaults(getActivity(),
							"is_service_running", 0);

					notification.setImageResource(R.drawable.sound_off);

					Intent intent = new Intent(getActivity(),
							MyAlarmService.class);
					getActivity().stopService(intent);

				} else {

					notification.setImageResource(R.drawable.sound_on);

					Intent alarmIntent = new Intent(getActivity(),
							MyReceiver.class);

					// The intent and request code are fixed, so each enable produces an equal
					// PendingIntent. AlarmManager then replaces the previous repeating alarm
					// rather than stacking a new one.
					PendingIntent pendingIntent = PendingIntent.getBroadcast(
							getActivity(), 0, alarmIntent, 0);
					AlarmManager manager = (AlarmManager) getActivity()
							.getSystemService(Context.ALARM_SERVICE);
					// 29 hours in milliseconds: 29 × 3,600,000 = 104,400,000, well below the int
					// limit.
					int interval = 29 * 60 * 60 * 1000;

					Utils.saveIntegerToUserDefaults(getActivity(),
							"is_service_running", 1);

					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(System.currentTimeMillis());

					// Starting at the current time makes the first broadcast fire at once,
					// followed by one every 104,400,000 ms, waking the device if needed.
					manager.setRepeating(AlarmManager.RTC_WAKEUP,
							calendar.getTimeInMillis(), interval, pendingIntent);
				}

			}
		});

		lout_LoginOption.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Types 0, 1 and 2 each open SettingTabActivity. A stored value outside that range
				// leaves the click without effect.
				if (Utils.getIntegerFromUserDefaults(getActivity(),
						"login_type") == 0) {

					Intent intent = new Intent(getActivity(),
							SettingTabActivity.class);
					startActivity(intent);
				} else if (Utils.getIntegerFromUserDefaults(getActivity(),
						"login_type") == 1) {

					Intent intent = new Intent(getActivity(),
							SettingTabActivity.class);
					startActivity(intent);
				} else if (Utils.getIntegerFromUserDefaults(getActivity(),
						"login_type") == 2) {

					Intent intent = new Intent(getActivity(),
							SettingTabActivity.class);
					startActivity(intent);
				}

			}
		});

		lout_edapplock.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// When selected, the row is cleared, 0 is stored and the lock service is started
				// through Utils. When not selected, the row is set, 1 is stored and the alarm
				// service is cancelled.
				if (lout_edapplock.isSelected()) {

					lout_edapplock.setSelected(false);
					ivlockunlock.setImageResource(R.drawable.lock_unlock);
					Utils.saveToUserDefaults1(getActivity(),
							"valid_edapplock", 0);
					Utils.startLockService(getActivity());

				} else {

					lout_edapplock.setSelected(true);
					ivlockunlock.setImageResource(R.drawable.edapplock);
					Utils.saveToUserDefaults1(getActivity(),
							"valid_edapplock", 1);
					Utils.cancelAlarmService(getActivity());
				}
			}
		});

		lout_sound.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Flips the selection and stores 1 for selected (sound_off icon) or 0 for
				// unselected (sound_on icon).
				if (lout_sound.isSelected()) {

					lout_sound.setSelected(false);
					sound.setImageResource(R.drawable.sound_on);
					Utils.saveToUserDefaults1(getActivity(),
							"param_valid_sound", 0);

				} else {

					lout_sound.setSelected(true);
					sound.setImageResource(R.drawable.sound_off);
					Utils.saveToUserDefaults1(getActivity(),
							"param_valid_sound", 1);
				}
			}
		});

		lout_rate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The market: link is built from the package name. Without an app that handles it,
				// startActivity throws ActivityNotFoundException.
				String url = "market://details?id="
						+ getActivity().getApplicationContext()
								.getPackageName();
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
		});

		lout_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String url = getString(R.string.more_from_us);
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
		});

		laout_aboutus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getActivity(), AboutusActivity.class);
				startActivity(intent);
			}
		});

	}

}
