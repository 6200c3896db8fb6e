/*
 * Connects native code to a Parse backend for app initialization, a device login, analytics, a
 * Profile object and tournament scores. Results that native code waits for return through the
 * native loadProfileDidFinish and loadTournamentScoresDidFinish methods; other writes run in the
 * background with no result reported. Profiles move through two slots. loadProfile fills
 * receivedProfile and native code reads it with the getters. It then picks keepCurrentProfile or
 * keepReceivedProfile, and currentProfile is edited with setProfileValue and stored with
 * saveProfile.
 */
package com.evvelio.casino;

import android.app.Activity;
import android.content.SharedPreferences;

import com.parse.DeleteCallback;
import com.parse.FunctionCallback;
import com.parse.GetCallback;
import com.parse.LogInCallback;
import com.parse.Parse;
import com.parse.ParseAnalytics;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.parse.SignUpCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AndroidParse {
	private static final String TAG = "AndroidParse";

	private Activity activity;
	/**
	 * The profile being edited and saved; null until createProfile or keepReceivedProfile sets it.
	 */
	private ParseObject currentProfile;
	/**
	 * A fetched profile waiting for native code to keep or discard it.
	 */
	private ParseObject receivedProfile;

	public void start(Activity activity, final String appId, final String clientKey) {
		this.activity = activity;
		this.currentProfile = null;
		this.receivedProfile = null;
		this.activity.runOnUiThread(new Runnable() {
			public void run() {
				Parse.initialize(activity, appId, clientKey);
			}
		});
	}

	public void loginUser(final String uuid) {
		if (ParseUser.getCurrentUser() == null) {
			SharedPreferences preferences = activity.getSharedPreferences(TAG, Activity.MODE_PRIVATE);
			// The password is generated once and stored in private preferences, so later launches
			// reuse it. The random UUID is used only when nothing is stored yet.
			final String password = preferences.getString("password", UUID.randomUUID().toString());
			preferences.edit().putString("password", password).apply();
			ParseUser user = new ParseUser();
			user.setUsername(uuid);
			user.setPassword(password);
			user.signUpInBackground(new SignUpCallback() {
				public void done(ParseException e) {
					// Sign-up is tried first. Only a taken username, meaning an account for this
					// uuid already exists, leads to a login with the saved password; other errors
					// end the attempt silently.
					if (e != null && e.getCode() == ParseException.USERNAME_TAKEN) {
						ParseUser.logInInBackground(uuid, password, new LogInCallback() {
							public void done(ParseUser user, ParseException e) {
							}
						});
					}
				}
			});
		}
	}

	public void trackAppOpened() {
		this.activity.runOnUiThread(new Runnable() {
			public void run() {
				ParseAnalytics.trackAppOpened(activity.getIntent());
			}
		});
	}

	public void trackEvent(String eventName, HashMap<String, String> parameters) {
		ParseAnalytics.trackEvent(eventName, parameters);
	}

	public void loadProfile(HashMap<String, String> params) {
		String facebookId = params.get("facebookId");
		String uuid = params.get("uuid");
		ParseQuery query = ParseQuery.getQuery("Profile");
		// facebookId takes priority when both are present; uuid is the lookup only when facebookId
		// is absent.
		if (facebookId != null) {
			query.whereEqualTo("facebookId", facebookId);
		} else {
			query.whereEqualTo("uuid", uuid);
		}
		query.getFirstInBackground(new GetCallback<ParseObject>() {
			public void done(ParseObject object, ParseException e) {
				// loadProfileDidFinish reports (true, true) when a profile was found, (true,
				// false) when the server has none, and (false, false) for any other error.
				if (object != null) {
					receivedProfile = object;
					loadProfileDidFinish(true, true);
				} else {
					if (e.getCode() == ParseException.OBJECT_NOT_FOUND) {
						loadProfileDidFinish(true, false);
					} else {
						loadProfileDidFinish(false, false);
					}
				}
			}
		});
	}

	/**
	 * The receivedProfile getters assume loadProfile reported an existing profile and that no keep
	 * call has cleared it since.
	 */
	public boolean receivedProfileHasKey(String key) {
		return this.receivedProfile.has(key);
	}

	public int receivedProfileInt(String key) {
		return this.receivedProfile.getInt(key);
	}

	public long receivedProfileLong(String key) {
		return this.receivedProfile.getLong(key);
	}

	public double receivedProfileDouble(String key) {
		return this.receivedProfile.getDouble(key);
	}

	public boolean receivedProfileBoolean(String key) {
		return this.receivedProfile.getBoolean(key);
	}

	public String receivedProfileString(String key) {
		return this.receivedProfile.getString(key);
	}

	/**
	 * Discards the fetched profile by deleting it on the server and keeps the current one.
	 */
	public void keepCurrentProfile() {
		if (this.receivedProfile != null) {
			deleteProfile(this.receivedProfile);
			this.receivedProfile = null;
		}
	}

	public void keepReceivedProfile() {
		// The old current profile is deleted on the server before the fetched one takes its place.
		// If receivedProfile is null, no current profile remains.
		if (this.currentProfile != null) {
			deleteProfile(this.currentProfile);
		}
		this.currentProfile = this.receivedProfile;
		this.receivedProfile = null;
	}

	public void deleteProfile(ParseObject object) {
		object.deleteInBackground(new DeleteCallback() {
			public void done(ParseException e) {
			}
		});
	}

	public void createProfile() {
		this.currentProfile = new ParseObject("Profile");
	}

	/**
	 * value arrives as text and is parsed by type. For example, ("42", "coins", "int") stores the
	 * integer 42, and an unknown type stores nothing. This requires currentProfile to be set, and
	 * bad numbers throw NumberFormatException. For "boolean", any text other than "true" in any
	 * case stores false.
	 */
	public void setProfileValue(String value, String key, String type) {
		if (type.equals("int")) {
			this.currentProfile.put(key, Integer.parseInt(value));
		} else if (type.equals("long")) {
			this.currentProfile.put(key, Long.parseLong(value));
		} else if (type.equals("double")) {
			this.currentProfile.put(key, Double.parseDouble(value));
		} else if (type.equals("boolean")) {
			this.currentProfile.put(key, Boolean.parseBoolean(value));
		} else if (type.equals("string")) {
			this.currentProfile.put(key, value);
		}
	}

	public void saveProfile() {
		if (this.currentProfile != null) {
			this.currentProfile.saveInBackground(new SaveCallback() {
				public void done(ParseException e) {
				}
			});
		}
	}

	public void loadTournamentScores(HashMap<String, String> params) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("tournamentId", params.get("tournamentId"));
		// size is required: a missing value makes Integer.parseInt throw before any call is made.
		parameters.put("size", Integer.parseInt(params.get("size")));
		parameters.put("facebookId", params.get("facebookId"));
		parameters.put("fakeId", params.get("fakeId"));

		// Entries whose value is null are removed so that absent keys are not sent to the cloud
		// function.
		Iterator<Map.Entry<String, Object>> iter = parameters.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, Object> entry = iter.next();
			if (entry.getValue() == null) {
				iter.remove();
			}
		}

		ParseCloud.callFunctionInBackground("loadTournamentScores", parameters, new FunctionCallback<List>() {
			public void done(List scores, ParseException e) {
				// Any error reports null to native code instead of a list.
				if (e == null) {
					loadTournamentScoresDidFinish(scores);
				} else {
					loadTournamentScoresDidFinish(null);
				}
			}
		});
	}

	public void saveTournamentScore(HashMap<String, String> params) {
		final String tournamentId = params.get("tournamentId");
		final String facebookId = params.get("facebookId");
		final String name = params.get("name");
		final String scoreString = params.get("score");

		// Looks up this player's score for the tournament to update it, or creates one on
		// OBJECT_NOT_FOUND. name is set only when the row is created.
		ParseQuery query = ParseQuery.getQuery("TournamentScore");
		query.whereEqualTo("tournamentId", tournamentId);
		query.whereEqualTo("facebookId", facebookId);
		query.getFirstInBackground(new GetCallback<ParseObject>() {
			public void done(ParseObject result, ParseException e) {
				ParseObject object = result;
				if (object == null) {
					if (e.getCode() == ParseException.OBJECT_NOT_FOUND) {
						object = new ParseObject("TournamentScore");
						object.put("tournamentId", tournamentId);
						object.put("facebookId", facebookId);
						object.put("name", name);
					} else {
						object = null;
					}
				}
				if (object != null) {
					// The new score replaces the stored one even if it is lower. For example, a
					// stored 900 becomes 500 when "500" is sent.
					object.put("score", Long.parseLong(scoreString));
					object.saveInBackground(new SaveCallback() {
						public void done(ParseException e) {
						}
					});
				}
			}
		});
	}

	private native void loadProfileDidFinish(boolean succeeded, boolean profileExists);
	private native void loadTournamentScoresDidFinish(List scores);
}
