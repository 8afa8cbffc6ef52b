/*
 * A plain holder for one game's tags and moves that toString turns into PGN text; the fields
 * default to empty strings and are set directly.
 */
package com.dorvinex.common.pgn;

/**
 * One game of a PGN file: its tags and its move text.
 */
public class PGN {
	public String event = "";
	public String date = "";
	public String white = "";
	public String black = "";
	public String result = "";
	public String whiteElo = "";
	public String blackElo = "";
	/** Start position; empty for the initial position */
	public String fen = "";
	/** Move text, possibly ending with the result */
	public String moves = "";

	public PGN() {
	}

	/**
	 * The game as PGN text: the tags (SetUp and FEN when the game starts from a set position), a
	 * blank line, then the moves ending with the result.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		appendTag(sb, "Event", event);
		appendTag(sb, "Date", date);
		appendTag(sb, "White", white);
		appendTag(sb, "Black", black);
		appendTag(sb, "Result", result);
		// Elo tags are written only when set, while the five main tags always appear, even when
		// empty.
		if (whiteElo.length() > 0)
			appendTag(sb, "WhiteElo", whiteElo);
		if (blackElo.length() > 0)
			appendTag(sb, "BlackElo", blackElo);
		if (fen.length() > 0) {
			appendTag(sb, "SetUp", "1");
			appendTag(sb, "FEN", fen);
		}
		String text = moves.trim();
		// Each tag line already ends with a newline, so this one makes the blank line between tags
		// and moves.
		sb.append('\n').append(text);
		// Moves "1.e4 e5" with result "1-0" give "1.e4 e5 1-0"; empty moves give just "1-0"; a
		// text already ending in the result is left as it is.
		if (result.length() > 0 && !text.endsWith(result))
			sb.append(text.length() > 0 ? " " : "").append(result);
		return sb.append('\n').toString();
	}

	private static void appendTag(StringBuilder sb, String name, String value) {
		sb.append('[').append(name).append(" \"").append(value).append("\"]\n");
	}
}
