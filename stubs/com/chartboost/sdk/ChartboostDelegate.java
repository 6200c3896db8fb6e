// Stand-in for the Chartboost SDK.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public interface ChartboostDelegate {
	void didCacheInterstitial(String location);

	void didDisplayInterstitial(String location);

	void didDismissInterstitial(String location);

	void didFailToLoadInterstitial(String location, CBError.CBImpressionError error);
}
