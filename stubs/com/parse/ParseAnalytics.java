// Stand-in for the Parse SDK.
package com.parse;

import android.content.Intent;
import android.util.Log;

import java.util.Map;

public class ParseAnalytics {
	private static final String TAG = "ParseAnalytics";

	/**
	 * Only logs here; Parse sends it.
	 */
	public static void trackAppOpened(Intent intent) {
		Log.d(TAG, "app opened: " + intent);
	}

	public static void trackEvent(String name, Map<String, String> dimensions) {
		Log.d(TAG, "event " + name + ": " + dimensions);
	}
}
