/*
 * Keeps the current game as a tree of GameNode positions with a cursor, all in static fields
 * shared by every caller. loadPgn or the constructor replace tree and cursor through setGame;
 * doMove grows the tree from the cursor's position with a ChessGame rebuilt from its FEN;
 * Cursor.moveTo and clicks on the notation move the cursor; buildNotation renders the line through
 * it. The listener hears of each change, and a constructor call must come first to set the
 * highlight colour.
 */
package com.dorvinex.common.notation;

import android.content.Context;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dorvinex.common.CommonUtils;
import com.dorvinex.common.util.ByteEncoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import chess.model.GameNode;
import chess.model.ParcelableThinMove;
import io.github.wolfraam.chessgame.ChessGame;
import io.github.wolfraam.chessgame.board.PieceType;
import io.github.wolfraam.chessgame.board.Square;
import io.github.wolfraam.chessgame.move.IllegalMoveException;
import io.github.wolfraam.chessgame.move.Move;
import io.github.wolfraam.chessgame.notation.NotationType;
import io.github.wolfraam.chessgame.pgn.IllegalPgnException;

/**
 * The game on the board as a tree of positions, with a cursor on the position shown, and its
 * notation. The rules come from chessgame. Squares are numbered like the board: 8 * row + column,
 * a8 = 0 and h1 = 63.
 */
public class NotationController {

	/** Promotion choices in the order of the promotion dialog */
	private static final PieceType[] PROMOTIONS = { PieceType.QUEEN, PieceType.ROOK, PieceType.BISHOP,
			PieceType.KNIGHT };

	/**
	 * Null until the constructor runs with newGame set or loadPgn succeeds; doMove and
	 * buildNotation need it.
	 */
	public static Game game;
	public static Cursor cursor;
	/** Offset in the last built notation of the move at the cursor */
	public static int selectionOffset;
	private static BoardListener listener;
	private static int highlightColor;

	/**
	 * @param newGame start a game from the initial position
	 */
	public NotationController(Context context, boolean newGame) {
		// Being static, the colour is the one set by the instance built last.
		highlightColor = context.getResources().getColor(android.R.color.holo_orange_light);
		if (newGame)
			setGame(new GameNode(null, null, "", ChessGame.STANDARD_INITIAL_FEN));
	}

	public static void setListener(BoardListener boardListener) {
		listener = boardListener;
	}

	/**
	 * Reads a game from PGN text into the tree, its moves as the main line, with the cursor on the
	 * start position.
	 * 
	 * @throws IllegalPgnException when a move of the text is not legal
	 * @throws IllegalArgumentException when the FEN is not valid
	 */
	public static boolean loadPgn(String pgn) throws IOException {
		BufferedReader reader = new BufferedReader(new StringReader(pgn));
		String fen = ChessGame.STANDARD_INITIAL_FEN;
		StringBuilder moveText = new StringBuilder();
		String line;
		while ((line = reader.readLine()) != null) {
			// Only the FEN tag matters; other tag lines are dropped, and every non-tag line joins
			// the move text with a space.
			if (line.startsWith("[FEN "))
				fen = CommonUtils.getTagValue(line);
			else if (!line.startsWith("["))
				moveText.append(line).append(' ');
		}
		ChessGame chess = new ChessGame(fen);
		// The root takes the FEN as chessgame writes it, not the raw tag text.
		GameNode root = new GameNode(null, null, "", chess.getFen());
		GameNode node = root;
		List<String> moves = ByteEncoder.parseMoves(moveText.toString());
		if (moves != null) {
			for (String san : moves) {
				// The result token ends the game, so nothing after it is played.
				if (isResult(san))
					break;
				try {
					node = addMove(node, chess, chess.getMove(NotationType.SAN, san));
				} catch (IllegalMoveException e) {
					// Turns a move the rules reject into IllegalPgnException naming the move and
					// the position; the old game stays in place because setGame has not run yet.
					throw new IllegalPgnException("Illegal move " + san + " after " + chess.getFen());
				}
			}
		}
		setGame(root);
		if (listener != null)
			listener.onNotationUpdated();
		return true;
	}

	/**
	 * Plays a move from the position at the cursor; a move already in the tree is followed, another
	 * one starts a variation.
	 * 
	 * @param promotion -1 while none is chosen, else 0-3 for queen, rook, bishop, knight
	 * @return 1 when the move is made, 3 when it is a promotion waiting for the choice
	 * @throws IllegalMoveException when the move is not legal
	 */
	public static int doMove(int from, int to, int promotion) throws IllegalMoveException {
		// The legal moves come from the FEN of the cursor's position alone.
		ChessGame chess = new ChessGame(game.current.getFen());
		Square fromSquare = toSquare(from);
		Square toSquare = toSquare(to);
		Move chosen = null;
		for (Move move : chess.getLegalMoves()) {
			if (move.from == fromSquare && move.to == toSquare) {
				// Answers 3 before anything changes, so the tree stays untouched until a choice is
				// passed.
				if (move.promotion != null && promotion == -1)
					return 3;
				// promotion 1 picks PROMOTIONS[1], a rook; the four promotion moves share from and
				// to, so this test keeps only the chosen one.
				if (move.promotion == null || move.promotion == PROMOTIONS[promotion])
					chosen = move;
			}
		}
		if (chosen == null)
			throw new IllegalMoveException("Illegal move " + fromSquare + "-" + toSquare + " in " + chess.getFen());
		// The cursor moves to the new or existing child, and listeners hear of a single move.
		game.current = addMove(game.current, chess, chosen);
		if (listener != null)
			listener.onMoveMade(false);
		return 1;
	}

	/**
	 * Screen squares to {from, to} squares of the game.
	 * 
	 * @param x column of the target
	 * @param y row of the target
	 * @param file column of the selected piece
	 * @param rank row of the selected piece
	 */
	public static int[] toMoveSquares(boolean flipped, int x, int y, int file, int rank) {
		int from = 8 * rank + file;
		int to = 8 * y + x;
		// Flipped, the piece at file 4, rank 6 gives 52, then 63 - 52 = 11.
		return flipped ? new int[] { 63 - from, 63 - to } : new int[] { from, to };
	}

	/**
	 * A square of the game to {row, column} on the screen, the order of the board view's
	 * highlightSquares and showHint.
	 */
	public static int[] toBoardCoordinates(int square, boolean flipped) {
		int index = flipped ? 63 - square : square;
		// Square 11 flipped is index 52, giving row 6, column 4.
		return new int[] { index / 8, index % 8 };
	}

	public static byte[] toBoard(String fen) {
		return ByteEncoder.fromFen(fen);
	}

	/**
	 * Tells the board that the notation has changed.
	 */
	public static void refreshNotation(BoardListener board) {
		board.onNotationUpdated();
	}

	/**
	 * The moves of the line through the cursor, numbered, each one clickable to move the cursor
	 * there, the move at the cursor highlighted.
	 */
	public static SpannableStringBuilder buildNotation() {
		SpannableStringBuilder text = new SpannableStringBuilder();
		// Reset first, so the offset stays 0 when the cursor is on the start position, which has
		// no move in the line.
		selectionOffset = 0;
		GameNode current = cursor.currentNode();
		for (GameNode node : cursor.line()) {
			int start = appendMove(text, node);
			// Each span carries its node's ply, which a click passes to Cursor.moveTo.
			text.setSpan(new MoveSpan(node.ply), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (node == current) {
				text.setSpan(new BackgroundColorSpan(highlightColor), start, text.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				selectionOffset = start;
			}
		}
		return text;
	}

	/**
	 * Appends a move, its number first for a White move or for the first move of the text.
	 * 
	 * @return the offset of the move
	 */
	private static int appendMove(SpannableStringBuilder text, GameNode node) {
		GameNode before = node.parent;
		if (text.length() > 0)
			text.append(' ');
		// parent is never null here because line() never holds the root. A getToPlay() of 0 puts
		// "n. " before the move; any other value puts "n... " only at the start of the text.
		if (before.getToPlay() == 0)
			text.append(String.valueOf(before.getMoveNumber())).append(". ");
		else if (text.length() == 0)
			text.append(String.valueOf(before.getMoveNumber())).append("... ");
		int start = text.length();
		text.append(node.san);
		return start;
	}

	private static void setGame(GameNode root) {
		game = new Game(root);
		cursor = new Cursor(game);
	}

	private static GameNode addMove(GameNode node, ChessGame chess, Move move) {
		// The SAN is taken before playMove because it depends on the position before the move.
		String san = chess.getNotation(NotationType.SAN, move);
		chess.playMove(move);
		// A move already present is reused, so replaying a known move never adds a duplicate
		// variation.
		for (GameNode child : node.children)
			if (child.san.equals(san))
				return child;
		GameNode child = new GameNode(node, new ParcelableThinMove(toIndex(move.to)), san,
				chess.getFen());
		// New children go to the end, so children.get(0), the main line, stays the first move ever
		// played from that node.
		node.children.add(child);
		return child;
	}

	private static boolean isResult(String token) {
		return "1-0".equals(token) || "0-1".equals(token) || "1/2-1/2".equals(token) || "*".equals(token);
	}

	private static Square toSquare(int square) {
		// Square 0, a8, becomes x 0, y 7; square 63, h1, becomes x 7, y 0.
		return Square.fromCoordinates(square % 8, 7 - square / 8);
	}

	private static int toIndex(Square square) {
		return 8 * (7 - square.y) + square.x;
	}

	/**
	 * A game: its tree of positions and the position at the cursor.
	 */
	public static class Game {
		final GameNode root;
		GameNode current;

		Game(GameNode root) {
			this.root = root;
			current = root;
		}

		/** No engine plays inside this app; analysis is the separate analysis app's. */
		public boolean hasEngine() {
			return false;
		}

		public boolean isAnalyzing() {
			return false;
		}

		/** The position at the cursor */
		public GameNode getPosition() {
			return current;
		}
	}

	/**
	 * Moves along the line through the cursor: the moves that lead to it, then the main line on.
	 */
	public static class Cursor {
		final Game game;

		Cursor(Game game) {
			this.game = game;
		}

		public GameNode currentNode() {
			return game.current;
		}

		/** Plies from the start position to the cursor */
		public int currentIndex() {
			return game.current.ply;
		}

		/** The moves played up to the cursor, or null at the start position */
		public String notationText() {
			SpannableStringBuilder text = new SpannableStringBuilder();
			// Only moves up to the cursor are written; those after it in the line are left out.
			for (GameNode node : line())
				if (node.ply <= game.current.ply)
					appendMove(text, node);
			return text.length() > 0 ? text.toString() : null;
		}

		/**
		 * Puts the cursor on the position after the given number of plies of the line, or at its
		 * end when the line is shorter.
		 */
		public void moveTo(int index) {
			List<GameNode> line = line();
			// index is clamped to 0 up to the line's size; 0 means the root, which the line does
			// not hold, so entry target - 1 is the node after target moves.
			int target = Math.max(0, Math.min(index, line.size()));
			GameNode node = target == 0 ? game.root : line.get(target - 1);
			if (node != game.current) {
				// E.g. from ply 2 to ply 5 the jump is 3, so listeners hear of a multi-move.
				int jump = Math.abs(node.ply - game.current.ply);
				game.current = node;
				if (listener != null)
					listener.onMoveMade(jump > 1);
			}
		}

		List<GameNode> line() {
			List<GameNode> line = new ArrayList<GameNode>();
			// Walks up to the root without including it, inserting at the front so the line reads
			// from the first move.
			for (GameNode node = game.current; node.parent != null; node = node.parent)
				line.add(0, node);
			// Then follows the first child at each step, the main line, to its end.
			for (GameNode node = game.current; !node.children.isEmpty(); ) {
				node = node.children.get(0);
				line.add(node);
			}
			return line;
		}
	}

	/**
	 * A move of the notation: a click moves the cursor to it.
	 */
	static class MoveSpan extends ClickableSpan {
		final int ply;

		MoveSpan(int ply) {
			this.ply = ply;
		}

		@Override
		public void onClick(View widget) {
			cursor.moveTo(ply);
		}
	}
}
