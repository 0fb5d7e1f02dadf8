/*
 * Registers a device's push ID with the registration server through a form-encoded POST. The
 * device is marked as registered on the server only when the reply is HTTP 200.
 */
package com.renvarel.sunpowerapplocktheme;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Talks to the push registration server.
 */
public final class ServerUtilities {

	/**
	 * Posts the device's registration to CommonUtilities.SERVER_URL; once the server takes it,
	 * the device counts as registered there.
	 */
	public static void register(Context context, String name, String email, String regId) {
		try {
			// Each field is URL-encoded as UTF-8, and a null email is sent as an empty value.
			String body = "regId=" + URLEncoder.encode(regId, "UTF-8") + "&name=" + URLEncoder.encode(name, "UTF-8")
					+ "&email=" + URLEncoder.encode(email == null ? "" : email, "UTF-8");
			HttpURLConnection conn = (HttpURLConnection) new URL(CommonUtilities.SERVER_URL).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// Reading the status code completes the exchange. Any other status, such as 500,
			// leaves the registered flag as it was and shows no message.
			int status = conn.getResponseCode();
			conn.disconnect();
			if (status == HttpURLConnection.HTTP_OK) {
				GCMRegistrar.setRegisteredOnServer(context, true);
				CommonUtilities.displayMessage(context, "Registered on server");
			}
		} catch (IOException e) {
			// Network failures are only logged, and the caller is not told.
			Log.e(CommonUtilities.TAG, "register >> " + e);
		}
	}
}
