/*
 * Reads and writes strings in the private 'oa' preferences file, where the login token is kept.
 */
package com.evlarel.oa;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {
	private final SharedPreferences preferences;

	private SharedPreferenceUtil(Context context) {
		preferences = context.getSharedPreferences("oa", Context.MODE_PRIVATE);
	}

	public static SharedPreferenceUtil getInstance(Context context) {
		return new SharedPreferenceUtil(context);
	}

	public String getString(String key) {
		// A missing key gives an empty string rather than null.
		return preferences.getString(key, "");
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}
}
