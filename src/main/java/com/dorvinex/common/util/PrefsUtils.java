package com.dorvinex.common.util;

import android.content.SharedPreferences;

/**
 * Persists preference edits without blocking the caller.
 */
public final class PrefsUtils {

	private PrefsUtils() {
	}

	public static void apply(SharedPreferences.Editor editor) {
		editor.apply();
	}
}
