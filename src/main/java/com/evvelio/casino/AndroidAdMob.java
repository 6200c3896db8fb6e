/*
 * Wraps an AdMob interstitial so native code can request one on demand and learn when loading
 * fails. start builds the ad object and its listener on the UI thread. showInterstitial either
 * shows an ad that is already loaded, or starts a load and sets shouldShow so that the listener
 * shows the ad when it arrives. Load failures are logged with a readable reason and passed to
 * native code through interstitialFailedToLoadCallback.
 */
package com.evvelio.casino;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AndroidAdMob {
	private static final String TAG = "AndroidAdMob";

	private Activity activity;
	private String interstitialId;
	private InterstitialAd interstitial;
	/**
	 * Set when a show was requested before an ad had loaded. It is cleared once onAdLoaded shows
	 * the ad, so a later load does not show again.
	 */
	private boolean shouldShow;

	public void start(Activity activity, String interstitialId) {
		Log.d(TAG, "starting");
		this.activity = activity;
		this.interstitialId = interstitialId;
		this.shouldShow = false;

		// The ad object is created on the UI thread. A showInterstitial call made after start
		// posts to the same thread, so it finds interstitial already set.
		this.activity.runOnUiThread(new Runnable() {
			public void run() {
				interstitial = new InterstitialAd(activity);
				interstitial.setAdUnitId(interstitialId);

				interstitial.setAdListener(new AdListener() {
					@Override
                    public void onAdLoaded() {
						Log.d(TAG, "interstitial loaded");
                        if (shouldShow) {
							shouldShow = false;
							interstitial.show();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
						String reason = "";
						switch (errorCode) {
							case AdRequest.ERROR_CODE_INTERNAL_ERROR:
								reason = "internal error";
								break;
							case AdRequest.ERROR_CODE_INVALID_REQUEST:
								reason = "invalid request";
								break;
							case AdRequest.ERROR_CODE_NETWORK_ERROR:
								reason = "network error";
								break;
							case AdRequest.ERROR_CODE_NO_FILL:
								reason = "no fill";
								break;
						}
                        Log.d(TAG, String.format("interstitial failed to load (%s)", reason));
						// Calls into native code so the caller can react to the failed request.
						interstitialFailedToLoadCallback();
                    }

                    @Override
                    public void onAdOpened() {
                        Log.d(TAG, "interstitial opened");
                    }

                    @Override
                    public void onAdClosed() {
						Log.d(TAG, "interstitial closed");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        Log.d(TAG, "application left");
                    }
                });

				Log.d(TAG, "started");
			}
		});
	}

	public void showInterstitial() {
		Log.d(TAG, "showing interstitial");
		this.activity.runOnUiThread(new Runnable() {
			public void run() {
				// start never calls loadAd, so the first call always takes the else branch and
				// loads before showing.
				if (interstitial.isLoaded()) {
					interstitial.show();
                } else {
                    Log.d(TAG, "interstitial not ready, loading");
					shouldShow = true;
					interstitial.loadAd(new AdRequest.Builder().build());
				}
			}
		});
	}

	private native void interstitialFailedToLoadCallback();
}
