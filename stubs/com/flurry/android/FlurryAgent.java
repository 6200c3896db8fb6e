// Stand-in for the Flurry SDK.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	public static void onStartSession(Context context, String apiKey) {
		// Only logs; Flurry itself records sessions.
		Log.d(TAG, "session started with key " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.d(TAG, "session ended");
	}
}
