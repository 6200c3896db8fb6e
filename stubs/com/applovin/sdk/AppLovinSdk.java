// Stand-in for the AppLovin SDK.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
	private static final AppLovinSdk instance = new AppLovinSdk();

	/**
	 * Empty; the real SDK initializes itself here.
	 */
	public static void initializeSdk(Context context) {
	}

	public static AppLovinSdk getInstance(Context context) {
		return instance;
	}
}
