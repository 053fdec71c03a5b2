/*
 * Broadcast receiver with an empty onReceive, so any intent it receives is ignored.
 */
package com.minofen.papa.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Receiver2 extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
