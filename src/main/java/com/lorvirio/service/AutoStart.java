/*
 * On any broadcast, a stored "valid_edapplock" value of 1 cancels the alarm service; any other
 * value starts the lock service.
 */
package com.lorvirio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytenia.utils.Utils;

public class AutoStart extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Utils.getFromUserDefaults1(context, "valid_edapplock") == 1) {
			Utils.cancelAlarmService(context);
		} else {
			Utils.startLockService(context);
		}
	}

}
