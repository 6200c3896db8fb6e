// Stand-in for the Parse SDK: its backend keeps data in memory; each start is a fresh install.
package com.parse;

import android.content.Context;

public class Parse {
	public static void initialize(Context context, String applicationId, String clientKey) {
		ParseUser.currentUser = null;
	}
}
