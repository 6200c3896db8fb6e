// Stand-in for the Parse SDK.
package com.parse;

public interface DeleteCallback {
	void done(ParseException e);
}
