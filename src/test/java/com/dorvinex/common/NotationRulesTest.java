/*
 * Tests NotationController's rules through the same static calls the board makes. Positions are
 * loaded as PGN text, moves are given as screen squares through toMoveSquares and doMove, and the
 * tests check the SAN, the notation text and its clickable spans, the board arrays, and PGN round
 * trips. The controller's state is static, so setUp builds a fresh controller and listener before
 * each test. events records, in order, what the listener was told.
 */
package com.dorvinex.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;

import com.dorvinex.common.notation.BoardListener;
import com.dorvinex.common.notation.NotationController;
import com.dorvinex.common.pgn.PGN;
import com.dorvinex.common.util.ByteEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.github.wolfraam.chessgame.move.IllegalMoveException;
import io.github.wolfraam.chessgame.pgn.IllegalPgnException;

/** The rules under the board: moves made from screen squares, their notation, PGN text. */
@RunWith(RobolectricTestRunner.class)
public class NotationRulesTest {
	/**
	 * JUnit creates a new instance for each test method, so each test starts with an empty list
	 * that the recorder fills.
	 */
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() {
		// The new object is not kept; the tests only use NotationController's static members,
		// which this constructor sets up.
		new NotationController(RuntimeEnvironment.getApplication(), true);
		NotationController.setListener(new EventRecorder(events));
	}

	/** Records what the notation tells the board. */
	static class EventRecorder implements BoardListener {
		final List<String> events;

		EventRecorder(List<String> events) {
			this.events = events;
		}

		@Override
		public void onNotationUpdated() {
			events.add("notation");
		}

		@Override
		public void onMoveMade(boolean multiMove) {
			events.add("move " + multiMove);
		}
	}

	/**
	 * Builds the text with PGN.toString, so loading takes the same path as a saved file.
	 */
	private static void load(String fen, String moves) throws Exception {
		PGN pgn = new PGN();
		pgn.fen = fen;
		pgn.moves = moves;
		NotationController.loadPgn(pgn.toString());
	}

	/** A move between screen squares, passed on as BoardController.handleTouch does. */
	private static int move(boolean flipped, int fromX, int fromY, int toX, int toY, int promotion) throws IllegalMoveException {
		// The destination coordinates are passed ahead of the origin. The two squares returned go
		// to doMove in the order they come back.
		int[] squares = NotationController.toMoveSquares(flipped, toX, toY, fromX, fromY);
		// The result is what the tests assert: 1 when the move is made, and 3 when a promotion
		// still needs a piece because promotion is -1.
		return NotationController.doMove(squares[0], squares[1], promotion);
	}

	private static String lastSan() {
		return NotationController.cursor.currentNode().san;
	}

	@Test
	public void movesFollowTheLoadedLineAndItsClickableNotation() throws Exception {
		// comments, variations and glyphs in the move text are no moves
		load("5r1k/6pp/7N/3Q4/8/8/5PPP/6K1 w - - 0 1", "1. Qg8+ {only move} (1. Nf7+ Kg8 (1... Rxf7)) Rxg8 $1 2.Nf7# 1-0");
		assertEquals(Arrays.asList("notation"), events);
		assertNull(NotationController.cursor.notationText());

		// On an unflipped board x counts files from a and y counts rows down from rank 8, so (3,
		// 3) to (6, 0) is d5 to g8, the loaded line's first move.
		assertEquals(1, move(false, 3, 3, 6, 0, -1));
		assertEquals("1. Qg8+", NotationController.cursor.notationText());
		SpannableStringBuilder text = NotationController.buildNotation();
		assertEquals("1. Qg8+ Rxg8 2. Nf7#", text.toString());
		// Offset 3 is where "Qg8+" starts, after "1. "; the highlight span for the current move
		// begins at the same place.
		assertEquals(3, NotationController.selectionOffset);
		BackgroundColorSpan mark = text.getSpans(0, text.length(), BackgroundColorSpan.class)[0];
		assertEquals(3, text.getSpanStart(mark));

		// A click on the last move jumps two plies; its square is highlighted in either view.
		text.getSpans(18, 19, ClickableSpan.class)[0].onClick(null);
		assertEquals(3, NotationController.cursor.currentIndex());
		assertEquals(Arrays.asList("notation", "move false", "move true"), events);
		int target = NotationController.game.getPosition().getLastMove().getDestination();
		// The pair is row, then column: f7 is row 1, column 5, and on a flipped board it is row 6,
		// column 2.
		assertArrayEquals(new int[] { 1, 5 }, NotationController.toBoardCoordinates(target, false));
		assertArrayEquals(new int[] { 6, 2 }, NotationController.toBoardCoordinates(target, true));
		assertEquals(1, NotationController.game.getPosition().getToPlay());

		// Another move from the start is a variation: the puzzle's line stays.
		NotationController.cursor.moveTo(0);
		// (7, 2) to (5, 1) is h6 to f7, a different first move, so the notation shows only that
		// move.
		move(false, 7, 2, 5, 1, -1);
		assertEquals("1. Nf7+", NotationController.buildNotation().toString());
		NotationController.cursor.moveTo(0);
		// Back at the start, the loaded main line is shown again, so the variation did not replace
		// it.
		assertEquals("1. Qg8+ Rxg8 2. Nf7#", NotationController.buildNotation().toString());
		try {
			move(false, 3, 3, 7, 0, -1);
			fail("Qd5 does not reach h8");
		} catch (IllegalMoveException expected) {
		}
	}

	@Test
	public void castlingEnPassantAndPromotionFromTheScreen() throws Exception {
		// Black castles long on a flipped board: e8 is shown at (3, 7) and c8 at (5, 7).
		load("r3k2r/8/8/8/8/8/8/R3K2R b KQkq - 0 1", "");
		assertTrue(ByteEncoder.isCastling(3, 7, 5, 7, 26));
		assertFalse(ByteEncoder.isCastling(3, 7, 4, 7, 26));
		move(true, 3, 7, 5, 7, -1);
		assertEquals("1... O-O-O", NotationController.cursor.notationText());
		assertEquals(24, NotationController.toBoard(NotationController.cursor.currentNode().getFen())[3]);

		String fen = "4k3/8/8/3pP3/8/8/8/4K3 w - d6 0 2";
		load(fen, "");
		byte[] board = ByteEncoder.fromFen(fen);
		// (4, 3) to (3, 2) is e5 to d6: a diagonal step onto the empty en passant square named in
		// the FEN. The straight step to e6 does not count as en passant.
		assertTrue(ByteEncoder.isEnPassant(4, 3, 3, 2, board));
		assertFalse(ByteEncoder.isEnPassant(4, 3, 4, 2, board));
		move(false, 4, 3, 3, 2, -1);
		assertEquals("exd6", lastSan());
		board = NotationController.toBoard(NotationController.cursor.currentNode().getFen());
		// Board arrays are indexed row * 8 + column. Index 27 (row 3, column 3) is d5, where the
		// captured pawn stood and which is now empty. Index 19 is d6, the capturing pawn's new
		// square.
		assertEquals(0, board[27]);
		assertEquals(11, board[19]);

		// The promotion waits for the dialog's choice: 0-3 = queen, rook, bishop, knight.
		fen = "7k/5P1p/8/p7/P7/8/6PP/6K1 w - - 0 1";
		load(fen, "");
		board = ByteEncoder.fromFen(fen);
		// The same f7 pawn on a flipped board sits at column 2, row 6 and promotes on row 7. A g2
		// pawn stepping to row 5 (g3) is no promotion.
		assertTrue(ByteEncoder.isPromotion(5, 1, 0, board, false));
		assertTrue(ByteEncoder.isPromotion(2, 6, 7, ByteEncoder.flip(board), true));
		assertFalse(ByteEncoder.isPromotion(6, 6, 5, board, false));
		// With no piece chosen, doMove returns 3 and makes no move, so the cursor stays at index
		// 0.
		assertEquals(3, move(false, 5, 1, 5, 0, -1));
		assertEquals(0, NotationController.cursor.currentIndex());
		assertEquals(1, move(false, 5, 1, 5, 0, 3));
		assertEquals("f8=N", lastSan());
		// Going back to the start and choosing 0 makes the queen promotion, which gives mate.
		NotationController.cursor.moveTo(0);
		move(false, 5, 1, 5, 0, 0);
		assertEquals("f8=Q#", lastSan());
	}

	@Test
	public void pgnTextLoadsBackAndBadTextIsAPgnError() throws Exception {
		PGN pgn = new PGN();
		pgn.event = "Level";
		pgn.white = "PlayerA";
		pgn.result = "0-1";
		pgn.fen = "6k1/5ppp/8/8/Q5n1/8/6PP/6RK b - - 0 24";
		pgn.moves = "24... Nf2#";
		String text = pgn.toString();
		// A set fen makes toString write SetUp and FEN tags, and the result is appended after the
		// move text.
		assertTrue(text, text.contains("[SetUp \"1\"]\n[FEN \"" + pgn.fen + "\"]\n"));
		assertTrue(text, text.endsWith("\n24... Nf2# 0-1\n"));
		// A result already ending the move text is not added again, so the text is identical.
		pgn.moves = "24... Nf2# 0-1";
		assertEquals(text, pgn.toString());

		NotationController.loadPgn(text);
		// Index 0 is the loaded start position. Index 1 is Black's mate, numbered "24..." from the
		// FEN's move number.
		assertEquals(pgn.fen, NotationController.cursor.currentNode().getFen());
		NotationController.cursor.moveTo(1);
		assertEquals("24... Nf2#", NotationController.cursor.notationText());

		// A knight on g4 cannot reach f3, so the load fails with IllegalPgnException. An
		// unreadable FEN instead gives IllegalArgumentException.
		pgn.moves = "24... Nf3#";
		try {
			NotationController.loadPgn(pgn.toString());
			fail();
		} catch (IllegalPgnException expected) {
			assertFalse(IllegalArgumentException.class.isInstance(expected));
		}
		pgn.fen = "8/8 w";
		try {
			NotationController.loadPgn(pgn.toString());
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
