// Stand-in for the game's native side: a shadow per bridge prints and records each native call.
package com.evvelio.nativeside;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NativeSide {
	/**
	 * Each entry is one call: its label, then its arguments in order; this class never clears the
	 * list, so entries build up across runs in one process.
	 */
	public static final List<List<Object>> calls = new ArrayList<List<Object>>();

	static void receive(Object... call) {
		System.out.println("native side received " + Arrays.asList(call));
		calls.add(Arrays.asList(call));
	}

	@Implements(className = "com.evvelio.casino.AndroidAdMob", isInAndroidSdk = false)
	public static class AdMob {
		@Implementation
		protected void interstitialFailedToLoadCallback() {
			receive("AndroidAdMob.interstitialFailedToLoadCallback");
		}
	}

	@Implements(className = "com.evvelio.casino.AndroidAppLovin", isInAndroidSdk = false)
	public static class AppLovin {
		@Implementation
		protected void interstitialFailedToLoadCallback() {
			receive("AndroidAppLovin.interstitialFailedToLoadCallback");
		}
	}

	@Implements(className = "com.evvelio.casino.AndroidChartboost", isInAndroidSdk = false)
	public static class Chartboost {
		@Implementation
		protected void interstitialFailedToLoadCallback() {
			receive("AndroidChartboost.interstitialFailedToLoadCallback");
		}
	}

	@Implements(className = "com.evvelio.casino.AndroidParse", isInAndroidSdk = false)
	public static class Parse {
		@Implementation
		protected void loadProfileDidFinish(boolean succeeded, boolean profileExists) {
			receive("AndroidParse.loadProfileDidFinish", succeeded, profileExists);
		}

		@Implementation
		protected void loadTournamentScoresDidFinish(List score) {
			receive("AndroidParse.loadTournamentScoresDidFinish", score);
		}
	}

	@Implements(className = "com.evvelio.casino.GoogleIAB", isInAndroidSdk = false)
	public static class IAB {
		@Implementation
		protected void purchaseFinished(boolean success, String sku) {
			receive("GoogleIAB.purchaseFinished", success, sku);
		}
	}
}
