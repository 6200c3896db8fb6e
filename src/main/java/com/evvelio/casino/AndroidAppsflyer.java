/*
 * Sets the AppsFlyer developer key and sends the tracking event once, on the UI thread, using the
 * application context of the activity passed to start.
 */
package com.evvelio.casino;

import android.app.Activity;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;

public class AndroidAppsflyer {
	private static final String TAG = "AndroidAppsflyer";

	private Activity activity;

	public void start(Activity activity, final String devKey) {
		Log.d(TAG, "starting");
		this.activity = activity;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				AppsFlyerLib.setAppsFlyerKey(devKey);
				AppsFlyerLib.sendTracking(activity.getApplicationContext());
				Log.d(TAG, "started");
			}
		});
	}
}
