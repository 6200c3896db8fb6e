// Stand-in for the Chartboost SDK: an ad shows as a Dialog, which the user dismisses.
package com.chartboost.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.chartboost.sdk.Model.CBError;

public class Chartboost {
	private static Activity activity;
	private static boolean hasCredentials;
	private static boolean started;
	private static ChartboostDelegate delegate;

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		Chartboost.activity = activity;
		hasCredentials = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSignature);
		started = false;
	}

	public static void setDelegate(ChartboostDelegate delegate) {
		Chartboost.delegate = delegate;
	}

	/**
	 * Empty in this stub, unlike Chartboost, whose onCreate sets up the SDK for the activity.
	 */
	public static void onCreate(Activity activity) {
	}

	public static void onStart(Activity activity) {
		started = hasCredentials;
	}

	public static void showInterstitial(final String location) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (!started) {
					delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
					return;
				}
				// Caches and displays at once, with no network load, so SESSION_NOT_STARTED is the
				// only failure this stub reports.
				delegate.didCacheInterstitial(location);
				Dialog dialog = new Dialog(activity);
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						delegate.didDismissInterstitial(location);
					}
				});
				dialog.show();
				delegate.didDisplayInterstitial(location);
			}
		});
	}
}
