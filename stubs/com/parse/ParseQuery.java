// Stand-in for the Parse SDK.
package com.parse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParseQuery<T extends ParseObject> {
	private final String className;
	private final Map<String, Object> constraints = new HashMap<String, Object>();

	private ParseQuery(String className) {
		this.className = className;
	}

	public static <T extends ParseObject> ParseQuery<T> getQuery(String className) {
		return new ParseQuery<T>(className);
	}

	public ParseQuery<T> whereEqualTo(String key, Object value) {
		constraints.put(key, value);
		return this;
	}

	List<T> find() {
		List<T> found = new ArrayList<T>();
		for (ParseObject object : ParseObject.stored) {
			if (object.className.equals(className) && object.values.entrySet().containsAll(constraints.entrySet())) {
				found.add((T) object);
			}
		}
		return found;
	}

	public void getFirstInBackground(GetCallback<T> callback) {
		// Searches memory and calls back at once; Parse queries its server in the background.
		List<T> found = find();
		if (found.isEmpty()) {
			callback.done(null, new ParseException(ParseException.OBJECT_NOT_FOUND, "not found"));
		} else {
			callback.done(found.get(0), null);
		}
	}
}
