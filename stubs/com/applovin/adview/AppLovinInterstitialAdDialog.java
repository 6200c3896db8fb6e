// Stand-in for the AppLovin SDK: an ad shows as a Dialog.
package com.applovin.adview;

import android.app.Dialog;
import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

public class AppLovinInterstitialAdDialog {
	private Context context;
	private AppLovinAdLoadListener adLoadListener;

	AppLovinInterstitialAdDialog(Context context) {
		this.context = context;
	}

	public void setAdLoadListener(AppLovinAdLoadListener adLoadListener) {
		this.adLoadListener = adLoadListener;
	}

	public void show() {
		// Always reports a received ad and never calls failedToReceiveAd, unlike AppLovin, which
		// loads over the network.
		adLoadListener.adReceived(new AppLovinAd());
		new Dialog(context).show();
	}
}
