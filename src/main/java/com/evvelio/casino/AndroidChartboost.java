/*
 * Starts Chartboost with the given app id and signature and registers a delegate that tracks
 * whether an interstitial is on screen. It then runs the SDK's onCreate and onStart on the UI
 * thread. Native code requests the "Default" location interstitial through showInterstitial, polls
 * getInterstitialVisible, and hears about load failures through interstitialFailedToLoadCallback.
 */
package com.evvelio.casino;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

public class AndroidChartboost {
	private static final String TAG = "AndroidChartboost";

	private Activity activity;
	/**
	 * Holds 0 or 1. The delegate sets 1 on display and 0 on dismiss, and start resets it to 0.
	 */
	private int interstitialVisible;

	public void start(Activity activity, final String appId, final String appSignature) {
		Log.d(TAG, "starting");
		this.activity = activity;
		this.interstitialVisible = 0;
		Chartboost.startWithAppId(activity, appId, appSignature);
		Chartboost.setDelegate(delegate);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Chartboost.onCreate(activity);
				Chartboost.onStart(activity);
				Log.d(TAG, "started");
			}
		});
	}

	public void showInterstitial() {
		Log.d(TAG, "showing interstitial");
		Chartboost.showInterstitial("Default");
	}

	public int getInterstitialVisible() { return interstitialVisible; }

	public void onBackPressed() {
		Log.d(TAG, "onBackPressed");
	}

	/**
	 * Built by a field initializer, so it already exists when start passes it to setDelegate.
	 */
	private ChartboostDelegate delegate = new ChartboostDelegate() {
		public void didCacheInterstitial(String location) {
			Log.d(TAG, "interstitial cached");
		}

		public void didDisplayInterstitial(String location) {
			Log.d(TAG, "interstitial did display");
			interstitialVisible = 1;
		}

		public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
			Log.d(TAG, "interstitial failed to cache: " + error.name());
			interstitialFailedToLoadCallback();
		}

		public void didDismissInterstitial(String location) {
			Log.d(TAG, "interstitial dismissed");
			interstitialVisible = 0;
		}
	};

	private native void interstitialFailedToLoadCallback();
}
