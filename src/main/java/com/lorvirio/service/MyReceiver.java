/*
 * On any broadcast, logs the received intent and starts MyAlarmService from the receiver's
 * context.
 */
package com.lorvirio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MyReceiver extends BroadcastReceiver 
{


	@Override
	public void onReceive(Context context, Intent intent) 
	{
		Log.e("receiver of notification", ""+intent);
		 Intent service1 = new Intent(context, MyAlarmService.class);
		   context.startService(service1);
	}

}
