package com.evveza.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver whose onReceive ignores every intent it is given.
 */
class MyReceiver extends BroadcastReceiver {
	public void onReceive(Context context, Intent intent) {
	}
}
