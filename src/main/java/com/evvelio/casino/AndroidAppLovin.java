/*
 * Initializes the AppLovin SDK on the UI thread and shows interstitials on request. Each
 * showInterstitial call builds a new interstitial dialog from the shared SDK instance, attaches a
 * load listener and calls show. Load failures are mapped to a readable label, logged and passed to
 * native code through interstitialFailedToLoadCallback. start must run first because
 * showInterstitial uses the stored activity.
 */
package com.evvelio.casino;

import android.app.Activity;
import android.util.Log;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

public class AndroidAppLovin {
	private static final String TAG = "AndroidAppLovin";

	/**
	 * Set by start and used both as the UI-thread target and as the context for the SDK.
	 */
	private Activity activity;

	public void start(Activity activity) {
		Log.d(TAG, "starting");
        this.activity = activity;

        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                // Initialize the SDK with your Activity context.
                AppLovinSdk.initializeSdk(activity);
                AppLovinSdk.getInstance(activity);
                Log.d(TAG, "started");
            }
        });
	}

	public void showInterstitial() {
		Log.d(TAG, "showing interstitial");
		this.activity.runOnUiThread(new Runnable() {
			public void run() {
                AppLovinSdk sdk = AppLovinSdk.getInstance(activity);
                // A fresh dialog is built for each call, so its listener only reports on this one
                // request.
                AppLovinInterstitialAdDialog interstitial = AppLovinInterstitialAd.create(sdk, activity);
                interstitial.setAdLoadListener(new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd ad) {
                        Log.d(TAG, "interstitial loaded");
                    }

                    @Override
                    public void failedToReceiveAd(int errorCode) {
                        String reason = "unknown error";
                        // Codes not listed below keep the "unknown error" label.
                        switch (errorCode) {
                            case -102:
                                reason = "fetch ad timeout";
                                break;
                            case 204:
                                reason = "no fill";
                                break;
                            case -103:
                                reason = "no network";
                                break;
                            case -6:
                                reason = "unable to render ad";
                                break;
                        }
                        Log.d(TAG, "interstitial failed to load: " + reason);
                        // Notifies native code of the failure; a successful load only logs.
                        interstitialFailedToLoadCallback();
                    }
                });
                interstitial.show();
			}
		});
	}

	private native void interstitialFailedToLoadCallback();
}
