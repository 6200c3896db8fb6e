// Stand-in for the AppsFlyer SDK.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {
	private static final String TAG = "AppsFlyerLib";

	private static String appsFlyerKey;

	public static void setAppsFlyerKey(String key) {
		appsFlyerKey = key;
	}

	public static void sendTracking(Context context) {
		// Only logs; the real SDK reports installs.
		Log.d(TAG, "launch of " + context.getPackageName() + " tracked under key " + appsFlyerKey);
	}
}
