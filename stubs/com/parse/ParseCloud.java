// Stand-in for the Parse SDK.
package com.parse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ParseCloud {
	/**
	 * Ignores the name; Parse runs the named cloud function, while this sorts scores locally.
	 */
	public static <T> void callFunctionInBackground(String name, Map<String, ?> params, FunctionCallback<T> callback) {
		List<ParseObject> scores = ParseQuery.getQuery("TournamentScore").whereEqualTo("tournamentId", params.get("tournamentId")).find();
		Collections.sort(scores, new Comparator<ParseObject>() {
			public int compare(ParseObject a, ParseObject b) {
				return Long.compare(b.getLong("score"), a.getLong("score"));
			}
		});
		int size = (Integer) params.get("size");
		callback.done((T) new ArrayList<ParseObject>(scores.subList(0, Math.min(size, scores.size()))), null);
	}
}
