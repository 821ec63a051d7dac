/*
 * Starts the Iservice reminder service whenever any broadcast reaches this receiver; the intent's
 * action and extras are ignored.
 */
package com.example.mreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.servicres.Iservice;

public class mReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("收到广播");
		context.startService(new Intent(context,Iservice.class));
	}
}
