package com.cytenia.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a message in an alert with an OK button.
 */
public class AlertMessages {

	private final Context context;

	public AlertMessages(Context context) {
		this.context = context;
	}

	public void showCutomMessage(String message) {
		// The context must be an Activity, since a dialog needs a window; a null listener on OK
		// only dismisses.
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
	}
}
