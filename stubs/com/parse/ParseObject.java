// Stand-in for the Parse SDK.
package com.parse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParseObject {
	static final List<ParseObject> stored = new ArrayList<ParseObject>();

	final String className;
	final Map<String, Object> values = new HashMap<String, Object>();

	public ParseObject(String className) {
		this.className = className;
	}

	public void put(String key, Object value) {
		values.put(key, value);
	}

	public boolean has(String key) {
		return values.containsKey(key);
	}

	public int getInt(String key) {
		return has(key) ? ((Number) values.get(key)).intValue() : 0;
	}

	public long getLong(String key) {
		return has(key) ? ((Number) values.get(key)).longValue() : 0;
	}

	public double getDouble(String key) {
		return has(key) ? ((Number) values.get(key)).doubleValue() : 0;
	}

	public boolean getBoolean(String key) {
		return Boolean.TRUE.equals(values.get(key));
	}

	public String getString(String key) {
		return (String) values.get(key);
	}

	public void saveInBackground(SaveCallback callback) {
		// Saves in memory and calls back at once on this thread; Parse saves to its server in the
		// background.
		if (!stored.contains(this)) {
			stored.add(this);
		}
		callback.done(null);
	}

	public void deleteInBackground(DeleteCallback callback) {
		stored.remove(this);
		callback.done(null);
	}
}
