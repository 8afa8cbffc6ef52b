/*
 * Orders GameFile entries by a mode fixed at construction: 0 by ascending id, 1 by base file name,
 * and 2 by lastUsed with the newest first. Any other mode treats all entries as equal.
 */
package com.dorvinex.ichess.controller;

import com.dorvinex.ichess.GameFile;

import java.util.Comparator;

public class GameComparator implements Comparator {
	private int mode;
	
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareGames((GameFile) lhs,
				(GameFile) rhs);
	}

	public GameComparator(int mode_) {
		mode = mode_;
	}

	public int compareGames(GameFile lhs, GameFile rhs) {
		int result = 0;
		if (mode == 0) {
			// Equal ids give -1, not 0.
			result = lhs.id > rhs.id ? 1 : -1;
		} else if (mode == 1) {
			String s1 = MainController.fileBaseName(lhs.filePath);
			String s2 = MainController.fileBaseName(rhs.filePath);
			result = s1.compareTo(s2);
		} else if (mode == 2) {
			long d1 = lhs.lastUsed;
			long d2 = rhs.lastUsed;
			if (d2 == d1) {
				result = 0;
			} else {
				result = d2 > d1 ? 1 : -1;
			}
		}
		return result;
	}
}
