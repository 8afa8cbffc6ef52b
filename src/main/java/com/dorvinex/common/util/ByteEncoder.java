/*
 * Static helpers around the 64-byte board encoding: building it from a FEN, turning it, and
 * testing pieces and moves by arithmetic on the codes, where code / 10 gives the colour and code %
 * 10 the type. The move tests take screen rows and columns, so the same board array serves both
 * orientations. Move text is cut down to bare move tokens, and square names are mapped back to
 * screen coordinates.
 */
package com.dorvinex.common.util;

import com.dorvinex.common.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Board helpers. A board is byte[64], square 8 * row + column with row 0 the top row on the
 * screen (rank 8 in the unflipped view); a piece is 10 (White) or 20 (Black) plus its type: 1 pawn,
 * 2 knight, 3 bishop, 4 rook, 5 queen, 6 king; 0 is an empty square.
 */
public final class ByteEncoder {

	private static final String PIECE_LETTERS = " PNBRQK";

	private ByteEncoder() {
	}

	/** The unflipped board of a FEN, or null for an empty FEN. */
	public static byte[] fromFen(String fen) {
		if (fen == null || fen.length() == 0)
			return null;
		byte[] board = new byte[64];
		int square = 0;
		// Only the piece placement field is used; the side to move and the other fields are
		// ignored here.
		String placement = fen.trim().split(" ")[0];
		for (int i = 0; i < placement.length(); i++) {
			char c = placement.charAt(i);
			if (Character.isDigit(c))
				square += c - '0';
			else if (c != '/') {
				// The index in PIECE_LETTERS is the type, so 'q' gives 5, and Black's 20 makes 25.
				int type = PIECE_LETTERS.indexOf(Character.toUpperCase(c));
				board[square++] = (byte) ((Character.isUpperCase(c) ? 10 : 20) + type);
			}
		}
		return board;
	}

	/** "White" or "Black", from the active colour field of a FEN. */
	public static String sideFromFen(String fen) {
		String[] fields = fen.trim().split(" ");
		// Anything other than "b" in the second field, or no second field at all, counts as White.
		return fields.length > 1 && "b".equals(fields[1]) ? "Black" : "White";
	}

	/** The board turned 180 degrees, as seen from the other side. */
	public static byte[] flip(byte[] board) {
		byte[] result = new byte[64];
		for (int i = 0; i < 64; i++)
			result[63 - i] = board[i];
		return result;
	}

	/**
	 * The FEN of a bundled game's [FEN "..."] line. The bundled files are plain PGN, so this is the
	 * tag's value; a string that is not a tag line is returned as given.
	 */
	public static String decode(String line) {
		return line.startsWith("[") ? CommonUtils.getTagValue(line) : line;
	}

	public static boolean isOwnPiece(byte piece, String side) {
		// An empty square, 0, gives 0 and so belongs to neither side.
		return piece / 10 == ("White".equals(side) ? 1 : 2);
	}

	public static boolean isSameColor(byte piece, byte other) {
		// Both squares must be occupied: 11 and 16 share colour 1, while 11 and 21 do not.
		return piece != 0 && other != 0 && piece / 10 == other / 10;
	}

	/** A king moving two files along its row. */
	public static boolean isCastling(int fromFile, int fromRank, int toX, int toY, int piece) {
		// fromRank and toY are both screen rows, so this is two columns along one row, such as
		// column 4 to 6.
		return piece % 10 == 6 && fromRank == toY && Math.abs(toX - fromFile) == 2;
	}

	/** A pawn moving diagonally onto an empty square. */
	public static boolean isEnPassant(int fromX, int fromY, int toX, int toY, byte[] board) {
		// Decided from the board alone: a pawn code (ending in 1) changes column while its target
		// square is empty.
		return board[8 * fromY + fromX] % 10 == 1 && fromX != toX && board[8 * toY + toX] == 0;
	}

	/** A pawn reaching the far row: the top row for the side at the bottom of the screen. */
	public static boolean isPromotion(int fromX, int fromY, int toY, byte[] board, boolean flipped) {
		byte piece = board[8 * fromY + fromX];
		if (piece % 10 != 1)
			return false;
		boolean white = piece / 10 == 1;
		// White unflipped, or Black when flipped, promotes at row 0, and the other cases at row 7.
		// A black pawn (21) unflipped gives false != false, which is false, so the row is 7.
		return toY == (white != flipped ? 0 : 7);
	}

	/**
	 * The moves of a move text without move numbers, comments, variations and NAGs, ending with
	 * the result token when the text has one; null when there is no move.
	 */
	public static List<String> parseMoves(String moveText) {
		if (moveText == null)
			return null;
		// Brace comments and NAGs such as "$1" become spaces first, so neighbouring tokens stay
		// apart.
		String text = moveText.replaceAll("\\{[^}]*\\}", " ").replaceAll("\\$\\d+", " ");
		String outer;
		// Each pass removes the innermost parentheses until nothing changes, so "(a (b) c)" is
		// gone after two passes.
		while (!(outer = text.replaceAll("\\([^()]*\\)", " ")).equals(text))
			text = outer;
		List<String> moves = new ArrayList<String>();
		for (String token : text.trim().split("\\s+")) {
			// Leading move numbers such as "12." or "12..." are stripped. A bare number token then
			// becomes empty and is skipped, while "1-0" has no dot and is kept.
			String move = token.replaceFirst("^\\d+\\.+", "");
			if (move.length() > 0)
				moves.add(move);
		}
		return moves.isEmpty() ? null : moves;
	}

	/**
	 * {row, column} on the screen of the last square named in a move ("Nf3", "ed6", "e8Q"), looked
	 * up in the square names of the current view; null when the move names no square.
	 */
	public static int[] toSquares(String move, String[] squareNames) {
		// Scans two-character windows from the end backwards, so "e8Q" tries "8Q" and then "e8"
		// and returns e8, while "ed6" finds "d6" first.
		for (int i = move.length() - 2; i >= 0; i--) {
			int square = Arrays.asList(squareNames).indexOf(move.substring(i, i + 2));
			if (square >= 0)
				return new int[] { square / 8, square % 8 };
		}
		return null;
	}
}
