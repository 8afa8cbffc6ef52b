/*
 * Casts each raw map's "line1" value to String and compares the two case-insensitively, so every
 * map must hold a String under "line1".
 */
package com.dorvinex.common.util;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders the maps of PgnUtils.findPgnFiles by file name ("line1"), ignoring case.
 */
class PgnFileComparator implements Comparator<Map> {

	@Override
	public int compare(Map lhs, Map rhs) {
		return ((String) lhs.get("line1")).compareToIgnoreCase((String) rhs.get("line1"));
	}
}
