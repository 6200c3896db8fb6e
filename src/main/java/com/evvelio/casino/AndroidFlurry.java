/*
 * Stores the activity and API key in start, then opens and closes Flurry analytics sessions on the
 * UI thread when asked. start must come first because both session calls read those fields. Each
 * call forwards directly to FlurryAgent without tracking whether a session is open.
 */
package com.evvelio.casino;

import android.app.Activity;
import android.util.Log;

import com.flurry.android.FlurryAgent;

public class AndroidFlurry {
	private static final String TAG = "AndroidFlurry";

	private Activity activity;
	private String apiKey;

	public void start(Activity activity, String apiKey) {
		Log.d(TAG, "starting");
		this.activity = activity;
		this.apiKey = apiKey;
	}

	public void startSession() {
		Log.d(TAG, "starting session");
		this.activity.runOnUiThread(new Runnable() {
			public void run() {
				FlurryAgent.onStartSession(activity, apiKey);
			}
		});
	}

	public void stopSession() {
		Log.d(TAG, "stopping session");
		this.activity.runOnUiThread(new Runnable() {
			public void run() {
				FlurryAgent.onEndSession(activity);
			}
		});
	}
}
