/*
 * A WakeIntentService named "AlarmService" whose reminder hook takes no action.
 */
package com.lorvirio.service;

import android.content.Intent;

public class AlarmService extends WakeIntentService {

	public AlarmService() {
		super("AlarmService");
	}

	@Override
	void doReminderWork(Intent intent) {

	}
}
