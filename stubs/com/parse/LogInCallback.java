// Stand-in for the Parse SDK.
package com.parse;

public interface LogInCallback {
	void done(ParseUser user, ParseException e);
}
