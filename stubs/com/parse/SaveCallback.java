// Stand-in for the Parse SDK.
package com.parse;

public interface SaveCallback {
	void done(ParseException e);
}
