// Stand-in for the Parse SDK.
package com.parse;

/**
 * Sign-up completes synchronously in memory, unlike the Parse SDK, which signs up through its
 * server in the background.
 */
public class ParseUser extends ParseObject {
	static ParseUser currentUser;

	public ParseUser() {
		super("_User");
	}

	public void setUsername(String username) {
		put("username", username);
	}

	public void setPassword(String password) {
		put("password", password);
	}

	public void signUpInBackground(SignUpCallback callback) {
		if (!ParseQuery.getQuery("_User").whereEqualTo("username", getString("username")).find().isEmpty()) {
			callback.done(new ParseException(ParseException.USERNAME_TAKEN, "username taken"));
			return;
		}
		ParseObject.stored.add(this);
		currentUser = this;
		callback.done(null);
	}

	public static void logInInBackground(String username, String password, final LogInCallback callback) {
		ParseQuery<ParseUser> query = ParseQuery.getQuery("_User");
		query.whereEqualTo("username", username).whereEqualTo("password", password);
		query.getFirstInBackground(new GetCallback<ParseUser>() {
			public void done(ParseUser user, ParseException e) {
				if (user != null) {
					currentUser = user;
				}
				callback.done(user, e);
			}
		});
	}

	public static ParseUser getCurrentUser() {
		return currentUser;
	}
}
