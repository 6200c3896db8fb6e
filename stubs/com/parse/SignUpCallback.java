// Stand-in for the Parse SDK.
package com.parse;

public interface SignUpCallback {
	void done(ParseException e);
}
