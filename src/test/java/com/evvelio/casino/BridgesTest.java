/*
 * Robolectric tests that drive each casino bridge as its native side would, checking
 * NativeSide.calls and the shadow log. JUnit makes a new instance per test, whose constructor
 * starts AndroidParse and then clears the static calls list, so each test sees only its own native
 * calls. The Parse stubs keep objects in static memory across tests, so each test writes under a
 * fresh random uuid.
 */
package com.evvelio.casino;

import static com.evvelio.casino.GameExample.params;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evvelio.nativeside.NativeSide;
import com.parse.ParseObject;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class BridgesTest {
	/**
	 * Recorded by NativeSide.Parse as succeeded, profileExists: a load that found or did not find
	 * a profile.
	 */
	static final List<Object> FOUND = asList("AndroidParse.loadProfileDidFinish", true, true);
	static final List<Object> MISSING = asList("AndroidParse.loadProfileDidFinish", true, false);

	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	List<List<Object>> calls = NativeSide.calls;
	AndroidParse parse = new AndroidParse();
	String uuid = UUID.randomUUID().toString();

	public BridgesTest() {
		parse.start(activity, "app", "key");
		calls.clear();
	}

	static List<String> log(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	@Test
	public void adsShowInterstitialsOrFail() {
		AndroidAdMob adMob = new AndroidAdMob();
		adMob.start(activity, "unit");
		adMob.showInterstitial();
		AndroidAppLovin appLovin = new AndroidAppLovin();
		appLovin.start(activity);
		appLovin.showInterstitial();
		// The AdMob and AppLovin stubs each show their ad as a Dialog.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		AndroidChartboost chartboost = new AndroidChartboost();
		chartboost.start(activity, "app", "signature");
		chartboost.showInterstitial();
		assertEquals(1, chartboost.getInterstitialVisible());
		ShadowDialog.getLatestDialog().dismiss();
		// The dismiss listener is delivered through the main looper, so it must idle before
		// Chartboost reports the dismissal.
		shadowOf(activity.getMainLooper()).idle();
		assertEquals(0, chartboost.getInterstitialVisible());
		// A null AdMob unit and an empty Chartboost app id make both stubs fail, and these two
		// failures must be the test's only native calls.
		adMob.start(activity, null);
		adMob.showInterstitial();
		chartboost.start(activity, "", "signature");
		chartboost.showInterstitial();
		assertEquals(asList(asList("AndroidAdMob.interstitialFailedToLoadCallback"), asList("AndroidChartboost.interstitialFailedToLoadCallback")), calls);
	}

	@Test
	public void appsFlyerAndFlurryTrack() {
		new AndroidAppsflyer().start(activity, "dev");
		AndroidFlurry flurry = new AndroidFlurry();
		flurry.start(activity, "api");
		flurry.startSession();
		flurry.stopSession();
		assertEquals(asList("launch of " + activity.getPackageName() + " tracked under key dev"), log("AppsFlyerLib"));
		assertEquals(asList("session started with key api", "session ended"), log("FlurryAgent"));
	}

	@Test
	public void parseSignsUpLogsInAndTracks() {
		parse.loginUser(uuid);
		parse.start(activity, "app", "key");
		// After the restart this login, with the uuid as name and password, must leave no current
		// user; loginUser below must sign the user in.
		ParseUser.logInInBackground(uuid, uuid, (user, e) -> {});
		assertEquals(null, ParseUser.getCurrentUser());
		parse.loginUser(uuid);
		assertEquals(uuid, ParseUser.getCurrentUser().getString("username"));
		parse.trackEvent("spin", params("bet", "5"));
		parse.trackAppOpened();
		// The stub logs the map as text, so params("bet", "5") appears as {bet=5}.
		assertEquals(asList("event spin: {bet=5}", "app opened: " + activity.getIntent()), log("ParseAnalytics"));
	}

	/**
	 * Each value is given as text with its type name; 12000000000 exceeds the int maximum
	 * 2147483647, so it goes as long.
	 */
	void saveProfile(AndroidParse parse, String uuid) {
		parse.createProfile();
		parse.setProfileValue(uuid, "uuid", "string");
		parse.setProfileValue("fb" + uuid, "facebookId", "string");
		parse.setProfileValue("7", "coins", "int");
		parse.setProfileValue("12000000000", "xp", "long");
		parse.setProfileValue("0.5", "luck", "double");
		parse.setProfileValue("true", "vip", "boolean");
		parse.saveProfile();
	}

	@Test
	public void parseFindsAndReadsProfiles() {
		saveProfile(parse, uuid);
		parse.loadProfile(params("uuid", uuid));
		parse.loadProfile(params("uuid", "missing"));
		parse.loadProfile(params("facebookId", "fb" + uuid));
		// The reads below see the profile of the last load, found by facebookId.
		assertEquals(asList(FOUND, MISSING, FOUND), calls);
		assertTrue(parse.receivedProfileBoolean("vip") && !parse.receivedProfileHasKey("name"));
		assertEquals(asList(7, 12000000000L, 0.5, uuid), asList(parse.receivedProfileInt("coins"),
				parse.receivedProfileLong("xp"), parse.receivedProfileDouble("luck"), parse.receivedProfileString("uuid")));
	}

	@Test
	public void parseKeepsOneProfile() {
		saveProfile(parse, uuid);
		saveProfile(new AndroidParse(), "o" + uuid);
		parse.loadProfile(params("uuid", "o" + uuid));
		parse.keepCurrentProfile();
		parse.loadProfile(params("uuid", "o" + uuid));
		saveProfile(new AndroidParse(), "o" + uuid);
		parse.loadProfile(params("uuid", "o" + uuid));
		parse.keepReceivedProfile();
		parse.loadProfile(params("uuid", uuid));
		// The other uuid is found, gone after keepCurrentProfile, found once saved again, then
		// this instance's own profile is gone after keepReceivedProfile.
		assertEquals(asList(FOUND, MISSING, FOUND, MISSING), calls);
	}

	@Test
	public void parseSavesAndLoadsTournamentScores() {
		// a100 means player a, used as facebookId and name, with score 100.
		for (String score : new String[] {"a100", "b200", "c10", "a50"}) {
			String player = score.substring(0, 1);
			parse.saveTournamentScore(params("tournamentId", uuid, "facebookId", player, "name", player, "score", score.substring(1)));
		}
		parse.loadTournamentScores(params("tournamentId", uuid, "size", "2"));
		List<ParseObject> scores = (List<ParseObject>) calls.get(0).get(1);
		// By score the saves rank b200, a100, a50, c10, but the expected second score is 50, so a
		// player's later save must replace the earlier one.
		assertEquals(asList(2, "b", 50L), asList(scores.size(), scores.get(0).getString("name"), scores.get(1).getLong("score")));
	}

	@Test
	public void billingFailsCanceledAndUnverifiedPurchases() {
		GameExample.registerStore(activity);
		GoogleIAB googleIAB = new GoogleIAB();
		googleIAB.start(activity, asList("coins"));
		// Idling runs the service connection, so setup and the inventory query finish before
		// buying.
		shadowOf(activity.getMainLooper()).idle();
		assertTrue(log("GoogleIAB").contains("query inventory was successful"));
		googleIAB.purchaseProductId("coins");
		assertEquals(10001, shadowOf(activity).getLastIntentSenderRequest().requestCode);
		googleIAB.onActivityResult(10002, Activity.RESULT_CANCELED, null);
		googleIAB.onActivityResult(10001, Activity.RESULT_CANCELED, null);
		googleIAB.purchaseProductId("coins");
		// This signature does not verify, so the purchase ends with -1003,
		// IABHELPER_VERIFICATION_FAILED, as the log check expects.
		googleIAB.onActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA",
				"{\"productId\":\"coins\",\"purchaseToken\":\"t\"}").putExtra("INAPP_DATA_SIGNATURE", "c2lnbg=="));
		List<Object> notPurchased = asList("GoogleIAB.purchaseFinished", false, null);
		// Only the two 10001 results reach the native side; 10002, another request code, adds
		// none.
		assertEquals(asList(notPurchased, notPurchased), calls);
		assertTrue(log("GoogleIAB").toString().contains("(response: -1003)"));
	}
}
