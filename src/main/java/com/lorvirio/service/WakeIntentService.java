package com.lorvirio.service;

import android.app.IntentService;
import android.content.Intent;

/**
 * An IntentService whose work each subclass gives in doReminderWork.
 */
public abstract class WakeIntentService extends IntentService {

	public WakeIntentService(String name) {
		super(name);
	}

	/**
	 * Package-private, so subclasses must be in com.lorvirio.service; it runs on the IntentService
	 * worker thread, one intent at a time.
	 */
	abstract void doReminderWork(Intent intent);

	@Override
	protected void onHandleIntent(Intent intent) {
		doReminderWork(intent);
	}
}
