/*
 * Runs every bridge once, in the order a game session would, printing the shadow log and each
 * recorded native call instead of asserting anything. It also provides two helpers that
 * BridgesTest imports: registerStore binds the store's billing intent to the in-memory
 * InAppBillingService stub, and params turns alternating keys and values into the string map the
 * bridges take.
 */
package com.evvelio.casino;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.android.vending.billing.InAppBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashMap;

// The start: the game's part, calling each bridge as its native side does.
@RunWith(RobolectricTestRunner.class)
public class GameExample {
	@Test
	public void play() {
		// Log output then goes to standard output alongside the native calls NativeSide prints.
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		registerStore(activity);

		AndroidAdMob adMob = new AndroidAdMob();
		adMob.start(activity, "ad-unit");
		adMob.showInterstitial();
		AndroidAppLovin appLovin = new AndroidAppLovin();
		appLovin.start(activity);
		appLovin.showInterstitial();
		AndroidChartboost chartboost = new AndroidChartboost();
		chartboost.start(activity, "app-id", "signature");
		chartboost.showInterstitial();
		System.out.println("interstitial visible: " + chartboost.getInterstitialVisible());
		chartboost.onBackPressed();

		new AndroidAppsflyer().start(activity, "dev-key");
		AndroidFlurry flurry = new AndroidFlurry();
		flurry.start(activity, "api-key");
		flurry.startSession();

		AndroidParse parse = new AndroidParse();
		parse.start(activity, "app-id", "client-key");
		parse.loginUser("uuid");
		parse.trackAppOpened();
		parse.trackEvent("gameStarted", params("mode", "slots"));
		parse.createProfile();
		parse.setProfileValue("uuid", "uuid", "string");
		parse.setProfileValue("500", "coins", "int");
		parse.saveProfile();
		parse.keepCurrentProfile();
		parse.saveTournamentScore(params("tournamentId", "weekly", "facebookId", "fb-id", "name", "Sam", "score", "2500"));
		parse.loadTournamentScores(params("tournamentId", "weekly", "size", "10"));
		// the next launch
		parse.start(activity, "app-id", "client-key");
		parse.loginUser("uuid");
		// The Parse stubs keep saved objects in static memory, so a restart does not lose the
		// profile saved above.
		parse.loadProfile(params("uuid", "uuid"));
		System.out.println("profile: " + parse.receivedProfileHasKey("coins") + " " + parse.receivedProfileInt("coins") + " " + parse.receivedProfileLong("coins")
				+ " " + parse.receivedProfileDouble("coins") + " " + parse.receivedProfileBoolean("vip") + " " + parse.receivedProfileString("uuid"));
		parse.keepReceivedProfile();

		GoogleIAB googleIAB = new GoogleIAB();
		googleIAB.start(activity, Arrays.asList("coins"));
		// Idling runs the billing service connection, so setup has finished before the purchase
		// starts.
		shadowOf(activity.getMainLooper()).idle();
		googleIAB.purchaseProductId("coins");
		// unpaid, the player cancels
		googleIAB.onActivityResult(10001, Activity.RESULT_CANCELED, new Intent());
		flurry.stopSession();
	}

	static void registerStore(Activity activity) {
		// The intent must match the one IabHelper.startSetup binds, action and package
		// com.android.vending, for the bind to reach the stub.
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "InAppBillingService"), new InAppBillingService(activity));
	}

	/**
	 * Pairs are read two at a time, so params("bet", "5") gives {bet=5}; a repeated key keeps its
	 * last value and an odd count throws ArrayIndexOutOfBoundsException.
	 */
	static HashMap<String, String> params(String... keysAndValues) {
		HashMap<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			params.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return params;
	}
}
