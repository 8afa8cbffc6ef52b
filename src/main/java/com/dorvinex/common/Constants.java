/*
 * Builds the square-name tables for the normal and the flipped board once, when the class loads.
 */
package com.dorvinex.common;

/**
 * Piece letters and square names of the board, whose squares are numbered 8 * row + column with
 * a8 first in the unflipped view.
 */
public final class Constants {

	/** Indexed by piece code % 10; the pawn's blank is trimmed away from the move text. */
	public static final String[] pieceNames = { "", " ", "N", "B", "R", "Q", "K" };

	/** a8, b8 ... h8, a7 ... h1 */
	public static final String[] squareNames = new String[64];

	/** The board turned 180 degrees: h1, g1 ... a1, h2 ... a8 */
	public static final String[] flippedSquareNames = new String[64];

	static {
		for (int i = 0; i < 64; i++) {
			// Square 9 is column 1, row 1, giving "b7"; the flipped table stores it at 63 - 9 =
			// 54.
			squareNames[i] = "" + (char) ('a' + i % 8) + (char) ('8' - i / 8);
			flippedSquareNames[63 - i] = squareNames[i];
		}
	}

	private Constants() {
	}
}
