/*
 * Keeps the state of a chess puzzle board and judges each move the user makes against a stored
 * solution and against engine analysis. loadGame reads a game through the GameLoader, builds the
 * 64-byte board from its FEN or from the start position, picks the orientation and hands the PGN
 * to NotationController. A tap goes through selectSquare and then handleTouch, which plays the
 * move in NotationController; applyLegalMove and onMove then build its notation, update gameBoard
 * and score it with validateMove. The verdict updates counters on parent.callback and the file's
 * detailsGrid, shows toasts, and schedules timer tasks while busy is set. The flags byte, file and
 * rank, sideToMove and ply are shared by these calls, and board images and sounds reach the UI as
 * Handler messages to MainBoard.handler.
 */
package com.dorvinex.ichess.controller;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;

import com.github.johnpersano.supertoasts.SuperToast;
import com.dorvinex.common.CommonUtils;
import com.dorvinex.common.Constants;
import com.dorvinex.common.notation.NotationController;
import com.dorvinex.common.pgn.PGN;
import com.dorvinex.common.util.ByteEncoder;
import com.dorvinex.common.util.PrefsUtils;
import com.dorvinex.engine.EngineLine;
import com.dorvinex.engine.IAnalysisService;
import com.dorvinex.ichess.DrawableResourceIds;
import com.dorvinex.ichess.GameFile;
import com.dorvinex.ichess.MiscResources;
import com.dorvinex.ichess.MyApplication;
import com.dorvinex.ichess.StringResourceIds;
import com.dorvinex.ichess.ui.HomeActivity;
import com.dorvinex.ichess.ui.MainBoard;
import com.dorvinex.ichess.util.AppUtils;
import com.dorvinex.ichess.views.BoardView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;

import io.github.wolfraam.chessgame.move.IllegalMoveException;
import io.github.wolfraam.chessgame.pgn.IllegalPgnException;

/**
 * Holds the puzzle board state and checks the moves the user makes.
 */
public class BoardController {
	
	private static final String TAG = BoardController.class.getSimpleName();
	
	final HomeActivity activity;
	final GameLoader parent;
	
	/**
	 * Raised by loadGame when Black solves from the start position, by applyLegalMove and by each
	 * correct move in onMove; onMove compares it with the solution length to decide when the
	 * puzzle is solved.
	 */
	public int movesPlayed; // keeps a tally
	public int gameNumber=1; 
	public String side = "White";
	/**
	 * Square of the selected piece, set by selectSquare; setPiece later assigns file from its
	 * fromRank argument and rank from its fromFile argument.
	 */
	public int file,rank;
	public int lastToRank;
	public int lastToFile;
	/**
	 * Flags:
	 * 1 - last move is a promotion,
	 * 2 - last move is a pawn capture,
	 * 4 - hint counted in the score,
	 * 8 - hint requested,
	 * 16 - square selected,
	 * 32 - puzzle solved,
	 * 64 - wrong move made
	 */
	public byte flags;
	/**
	 * Notation of the user's latest move as built by buildMoveNotation; an empty string means
	 * onMove applied nothing.
	 */
	private String lastMove;
	/**
	 * Used to check orientation of board
	 */
	public boolean flipped;
	/**
	 * Either Constants.squareNames or Constants.flippedSquareNames, chosen by setOrientation and
	 * indexed as 8 * y + x; isFlippedBoard reads its first entry.
	 */
	public String[] squareNames;
	/** Controls moves played and thus indicates next move */
	public int ply;
	/**
	 * Game flow flags - is the app processing a move? 
	 */
	public boolean busy;
	/** Queue of pending moves */
	public ArrayList<Integer> moveQueue;
	/**
	 * Expected move of the solution
	 */
	public String solution;
	/**
	 * Read only by chooseFlip when rotationMode is 2.
	 */
	Random random = new Random();
	private int[] hintSquares;
	/**
	 * Square indexes from the last handleTouch, kept so commitMove can replay the same move with a
	 * promotion piece.
	 */
	private int moveFrom, moveTo;
	/**
	 * Code of the piece that captureAt removed.
	 */
	private int capturedPiece;
	/**
	 * One Timer runs every delayed task, so they run one after another on its single background
	 * thread.
	 */
	private final Timer timer;
	public String sideToMove;
	public boolean loaded;
	public PGN pgn;
	/**
	 * Index 8 * rank + file; 0 is empty, 10 plus a piece type is White and 20 plus a type is
	 * Black, so code % 10 gives the type (1 pawn, 4 rook, 6 king as used here).
	 */
	public byte[] gameBoard;
	public String fen = "";
	public String[] altMoves;
	protected boolean paused;
	/**
	 * Filled by parseFirstMove and reset to null by loadGame; onMove reads its size to tell when
	 * the last solution move is reached.
	 */
	List<String> solutionMoves;
	/**
	 * Set by a hint request or a wrong move; a later solve is then recorded in detailsGrid as 3
	 * instead of 1.
	 */
	private boolean solutionShown;



	/**
	 * Creates an empty board and the timer and starts a PaidCheckThread with this controller.
	 */
	public BoardController(final GameLoader parent,
							final HomeActivity activity) {
		this.activity = activity;
		this.parent = parent;
		gameBoard = new byte[64];
		timer = new Timer();
		new PaidCheckThread(this).start();
	}
	
	/**
	 * Static, so one rotation mode applies to every controller.
	 */
	public static int rotationMode;

	/**
	 * Zeros all 64 entries in place, so callers keep the same array reference.
	 */
	void clearBoard(final byte[] target) {
		for (int rank = 0; rank < 8; rank++) {
			for (int file = 0; file < 8; file++) {
				target[8 * rank + file] = 0;
			}
		}
	}
	
	/**
	 * Builds short algebraic notation from the selected square (this.file, this.rank) to the
	 * destination, with no capture mark; flags 1 and 2, set by applyLegalMove, pick the form. A
	 * pawn capture from the e-file to d5 gives the file letter of the from-square plus "d5", that
	 * is "ed5"; a promotion appends the first letter of the promoted piece's name.
	 */
	private String buildMoveNotation(int toX, int toY, byte[] brd, int promotion) {
		boolean isPromotion = CommonUtils.isFlagSet((byte)1, flags);
		String newMove;
		StringBuffer buffer = new StringBuffer();
		if (isPromotion) {
			// The promotion index counts down into Constants.pieceNames, so promotion 1 gives
			// index 4.
			int pieceIndex = 5 - promotion;
			boolean isPawnCapture = CommonUtils.isFlagSet((byte) 2, flags);
			if (isPawnCapture) {
				buffer.append(squareNames[this.rank * 8 + this.file].charAt(0));
				buffer.append(squareNames[8*toY+toX]);
				String piece = Constants.pieceNames[pieceIndex % 10];
				buffer.append(piece.charAt(0));
			} else {
				buffer.append(squareNames[8*toY+toX]);
				String piece = Constants.pieceNames[pieceIndex % 10];
				buffer.append(piece.charAt(0));
			}
		} else {
			boolean isPawnCapture = CommonUtils.isFlagSet((byte) 2, flags);
			if (isPawnCapture) {
				buffer.append(squareNames[this.rank * 8 + this.file].charAt(0));
				buffer.append(squareNames[8*toY+toX]);
			} else {
				String piece = Constants.pieceNames[brd[this.rank * 8 + this.file] % 10];
				// When the piece's name is empty nothing is appended, the result stays empty and
				// onMove then skips the move.
				if (piece.length() > 0) {
					buffer.append(piece.charAt(0));
					buffer.append(squareNames[8*toY+toX]);
				}
			}
		}
		newMove = buffer.toString().trim();
		return newMove;
	}


	/**
	 * Loads the given game of the current file onto the board.
	 */
	public byte[] loadGame(final int gameNum) {
		// While busy, nothing is reset and the current board is returned unchanged.
		if(!busy){
			// Clears the hint-counted, wrong-move and solved flags so scoring starts fresh; the
			// selection and hint-requested flags are left as they were.
			flags = CommonUtils.clearFlag((byte)4, flags);
			flags = CommonUtils.clearFlag((byte)0b01000000, flags);
			flags = CommonUtils.clearFlag((byte)0b100000, flags);
			lastMove = "";
			solution = "";
			movesPlayed = 0;
			solutionMoves = null;
			ply = 0;
			solutionShown = false;
			clearBoard(gameBoard);
			
			String filePath = parent.callback.currentFile.filePath;
			// Paths that begin with "/assets" are read with readGame, all others with readGameAt.
			if(!filePath.startsWith("/assets")) {
				pgn = parent.readGameAt(gameNum);
				fen = pgn.fen;
			}else{
				pgn = parent.readGame(gameNum);
				fen = pgn.fen;
			}
			
			// With no FEN the game starts from the standard position; a "0-1" result makes Black
			// the solving side, flips the board and, unless GameLoader.flagged, counts one move
			// already played.
			if (TextUtils.isEmpty(fen)) {
				side = "White";
				gameBoard = ByteEncoder
						.fromFen("rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1");
				String pgnFlipped = "White";
				if("0-1".equals(pgn.result)){
					pgnFlipped = "Black";
				}
				if ("Black".equals(pgnFlipped)) {
					gameBoard = ByteEncoder.flip(gameBoard);
				}
				setOrientation(pgnFlipped);
				if("Black".equals(pgnFlipped) && !GameLoader.flagged){
					movesPlayed++;
					parent.state.setBlackSide(true);
				}
			} else {
				// With a FEN, both the position and the side to move come from it.
				gameBoard = ByteEncoder.fromFen(fen);
				side = ByteEncoder.sideFromFen(fen);
				setOrientation(side);
			}
			sideToMove = side;
			// solution was set to an empty string above, so this call returns it as it is.
			solution = normalizeCastling(solution, sideToMove);
			// A failing PGN is reported through showError, but the board below is still posted.
			try {
				loadPgn(pgn.toString());
			} catch (IllegalArgumentException e) {
				showError(e.getMessage());
				e.printStackTrace();
			} catch (IllegalPgnException e) {
				showError(activity.getString(StringResourceIds.error_pgn));
				e.printStackTrace();
			} catch (IOException e) {
				showError(activity.getString(StringResourceIds.error));
				e.printStackTrace();
			}
			postBoard(gameBoard);
		}
		return gameBoard;
	}

	/**
	 * Turns castling into a king move to its target square: with squareNames starting at "a8",
	 * "O-O" becomes "Kg1" and "O-O-O" "Kc1", otherwise "Kg8" and "Kc8"; other moves are returned
	 * unchanged.
	 */
	String normalizeCastling(String lastMove,String side) {
		boolean flip = isFlippedBoard(side);
		if ("O-O".equals(lastMove)) {
			if (flip) {
				lastMove = "Kg1";
			} else {
				lastMove = "Kg8";
			}
		} else if ("O-O-O".equals(lastMove)) {
			if (flip) {
				lastMove = "Kc1";
			} else {
				lastMove = "Kc8";
			}
		}
		return lastMove;
	}

	/**
	 * Makes Black (or White) the side that solves.
	 */
	public void setBlackSide(boolean black) {
		side = black ? "Black" : "White";
	}

	public void setOrientation(String side) {
		// Needs rotationMode set beforehand; isFlippedBoard and applyCastling depend on the table
		// chosen here.
		flipped = chooseFlip(side);
		if (!flipped) {
			squareNames = Constants.squareNames;
		} else {
			squareNames = Constants.flippedSquareNames;
		}		
	}

	public boolean isFlippedBoard(String side) {
		// The answer comes only from the current squareNames table, so setOrientation must have
		// run first; the side argument is not read.
		return "a8".equals(squareNames[0]);
	}
	
	private void showError(String msg) {
		parent.callback.showBoardMessage(msg);
	}

	private static final String stripEquals(final String move) {
		// "e8=Q" becomes "e8Q", the form that buildMoveNotation produces.
		return move.replace("=", "");
	}

	/**
	 * Checks the move made against the solution and the engine's lines.
	 * 
	 * @return 2 for alt move. 3 for a move as good as the engine's best line.
	 *         1 for ok move. 0 for error
	 */
	private int validateMove(final String curMove, String[] alternates,final String fromSquare,
			final String solution, final List<String> solutions,
			final String sideToMove, int movesPlayed) {
		// An exact match with the solution gives 1. Otherwise each parsed engine line that wins
		// for the given side (score above 1 or positive mate for White, below -1 or negative mate
		// for Black) is checked by its first move, and the first match gives 2, or 3 when its mate
		// count equals that of the first line. Example: the first line mates in 3 and the user
		// plays the second line's first move, also mate in 3, giving 3; mate in 5 would give 2.
		int errorCode;
		boolean match = matchesMove(curMove, fromSquare, stripEquals(solution));
		if (!match) {
			errorCode = 0;
			EngineLine[] lines;
			final EngineLine p = new EngineLine();
			lines = p.parse(solutions);
			// Stays -999 unless the first line carries a mate count, so plies can only equal it
			// then.
			int baseScore = -999;
			if (lines != null) {
				for (int count = 0; count < lines.length; count++) {
					EngineLine line = lines[count];
					if (line != null && !TextUtils.isEmpty(line.moves)) {
						// NaN fails every comparison, so a line without a score can only qualify
						// through its mate count.
						float prevScore = Float.NaN;
						if (!TextUtils.isEmpty(line.score)) {
							prevScore = Float.valueOf(line.score);
						}
						// 999 marks a line with no mate.
						int plies = 999;
						if (!TextUtils.isEmpty(line.mate)){
							plies = Integer.valueOf(line.mate);
							if(count==0)
								baseScore = plies;
						}
						if (("White".equals(sideToMove) && (prevScore > 1 || plies!=999 && plies > 0))
								|| ("Black".equals(sideToMove) && (prevScore < -1 || plies!=999 && plies < 0))) {
							String strippedMove = line.moves;
							// Keeps the text up to the first space, the first move of the line.
							int index = strippedMove.indexOf(' ');
							if (index > 0) {
								strippedMove = strippedMove.trim().substring(0,
										index);
							}
							strippedMove = CommonUtils
									.cleanMove(strippedMove);

							boolean moveExists = matchesMove(curMove,
									fromSquare, strippedMove);
							if (moveExists) {
								errorCode = 2;
								if(plies == baseScore){
									errorCode = 3;	
								}else if(movesPlayed>1 && plies != 999 && (("White".equals(sideToMove) && (plies > 0)) || ("Black".equals(sideToMove) && plies<0))){
									errorCode = 2;
								}
								break;
							}
						}
					}
				}
			}
		}else{
			errorCode = 1;
		}
		return errorCode;
	}

	/**
	 * Whether the move made matches the given move, also when that one names
	 * the file or rank of the from-square.
	 */
	public boolean matchesMove(final String curMove, final String fromSquare,
			final String solution) {
		// Also accepts a three-character move against a four-character one that names the
		// from-square's file or rank. Example: "Nd2" from "b1" builds "Nbd2" and "N1d2", so the
		// solution "Nbd2" matches.
		boolean match = false;
		if (curMove.equals(solution)) {
			match = true;
		} else if (solution.length() == 4 && curMove.length() == 3) {
			String sol1 = new StringBuilder().append(curMove.substring(0, 1)).append(fromSquare.substring(0,1)).append(curMove.substring(1)).toString();
			String sol2 = new StringBuilder().append(curMove.substring(0, 1)).append(fromSquare.substring(1)).append(curMove.substring(1)).toString();
			if(solution.equals(sol1) || solution.equals(sol2)){
				match = true;
			}
		}
		return match;
	}
		
	/**
	 * Called for a single or double tap.
	 * 
	 * @param piece
	 *            code to indicate what piece is tapped
	 * @param fromX
	 *            the x position of the square clicked
	 * @param fromY
	 *            the y position of the square clicked
	 * @param boardView
	 *            the board shown
	 */
	public short selectSquare(final byte piece, final int fromX, final int fromY, BoardView boardView) {
		// Result codes: 0 empty square with nothing selected, 1 selection made or moved, 2 a
		// destination tap that clears the selection, 3 an opponent piece with nothing selected, 4
		// the same square tapped again as a cancel.
		int result = 1;
		final boolean pieceSelected = CommonUtils.isFlagSet((byte)0b00010000, flags);
		if (!pieceSelected) {
			if (piece == 0) {
				result = 0;
				// empty square selected. Nothing to do.
			} else {
				if (!ByteEncoder.isOwnPiece(piece, sideToMove)) {
					// 3 means opponent
					result = 3;
				} else {
					file = fromX;
					rank = fromY;
					flags = CommonUtils.setFlag((byte)0b00010000, flags);
				}
			}
		} else if (file == fromX && rank == fromY) {
			// a cancel operation
			flags = CommonUtils.clearFlag((byte)0b00010000, flags);
			result = 4;
		} else if (ByteEncoder.isSameColor(piece, boardView.state[this.rank * 8 + this.file]) ) {
			file = fromX;
			rank = fromY;
		} else {
			flags = CommonUtils.clearFlag((byte)0b00010000, flags);
			result = 2;
		}
		return (short) (result);
	}

	/**
	 * Sync the auto move with the retry of wrong move.
	 */
	private void onCorrectMove() {
		// Drops the head of moveQueue and locks input with busy; AutoMoveTask runs 1300 ms later.
		if(moveQueue!=null && moveQueue.size()>0)
			moveQueue.remove(0);
		busy = true;
		AutoMoveTask move = new AutoMoveTask(this);
		postStatus(MiscResources.dingling_mod);
		timer.schedule(move, 1300);
		parent.callback.updateScores();
	}

	/**
	 * Handles a move made on the board: builds its notation, applies it and
	 * checks it against the solution.
	 */
	public void onMove(final int toX, final int toY, final byte[] board,
			final int promotion) {
		// Moves are ignored while GameLoader.flagged is set.
		if (!GameLoader.flagged) {
			int currIdx = MyApplication.currentFileIndex;
			// A current file index past the end of gameFiles shows error_unknown instead.
			if (currIdx < MyApplication.gameFiles.size()) {
				GameFile currFile = MyApplication.gameFiles.get(currIdx);
				final byte[] gameGrid = currFile.detailsGrid;
				lastMove = buildMoveNotation(toX, toY, board, promotion);
				if(lastMove.length()>0){
					// applyMove updates gameBoard and switches sideToMove.
					applyMove(toX, toY, lastMove, board);
					// On the plain setPiece path, file now holds the old rank and rank the old
					// file, so file * 8 + rank names the square the piece came from.
					String fromSquare = squareNames[file * 8 + rank];
					if (!TextUtils.isEmpty(solution)
							&& solution.trim().length() > 1 ) {
						List<String> solutions = null;
						// Engine lines stay null when there is no analysis service or the call
						// fails; validateMove then compares with the solution alone.
						try {
							IAnalysisService service = MainBoard.instance.analysisService;
							if(null!=service)
								solutions = service.getAnalysis();
						} catch (RemoteException e2) {
							e2.printStackTrace();
						}
						int moveLegal = validateMove(lastMove, altMoves, fromSquare, solution, solutions, side, ply);
						// An engine-approved alternative is not counted as a failure, but it locks
						// the board as a wrong move does and shows the alternate_move toast.
						if(moveLegal==2){
							String msg = activity
									.getString(StringResourceIds.alternate_move);
							onWrongMove();
							showToast(2, msg);
						}else if (moveLegal==1 || moveLegal==3) {
							// Correct move!!
							movesPlayed++;
							// Solved when the move equals the engine's best mate, ply reaches
							// activeMode, or movesPlayed reaches the solution length minus one;
							// with 5 solution moves that is once movesPlayed is 4.
							boolean mate = moveLegal==3 ||
									(ply == parent.callback.activeMode || 
									movesPlayed>=solutionMoves.size()-1)
									;
							if (!mate) {
								scheduleNextMove(false);
							} else {
								flags = CommonUtils.setFlag((byte) 0b00100000,
										flags);
								String msg = activity
										.getString(StringResourceIds.msg_solved);
								// detailsGrid holds one result per game at index gameNumber - 1: 1
								// solved, 3 solved after a hint or wrong move, 2 failed.
								if (gameNumber <= gameGrid.length) {
									if (solutionShown) {
										gameGrid[gameNumber - 1] = flagPiece(
												gameGrid[gameNumber - 1],
												3);
									} else {
										gameGrid[gameNumber - 1] = flagPiece(
												gameGrid[gameNumber - 1],
												1);
									}
								} else {
									// When the grid is too short, a new one sized to totalGames
									// replaces it, holding only this game's entry.
									byte[] newGrid = new byte[parent.callback.currentFile.totalGames];
									if (gameNumber <= newGrid.length) {
										newGrid[gameNumber - 1] = flagPiece(
												newGrid[gameNumber - 1],
												1);
										currFile.detailsGrid = newGrid;
									} 
								}
								parent.callback.solved++;
								parent.callback.attempts++;
								onCorrectMove();
								showToast(1, msg);
								showSwipeTip();
							}
						} else {
							// Marks a wrong move, counts a failure and sets solutionShown, so a
							// later solve of this puzzle is recorded as 3.
							flags = CommonUtils.setFlag((byte) 0b01000000, flags);
							String msg = activity
									.getString(StringResourceIds.please_try_again);
							parent.callback.failed++;
							parent.callback.attempts++;
							if (gameNumber <= gameGrid.length) {
								gameGrid[gameNumber - 1] = flagPiece(
										gameGrid[gameNumber - 1],
										2);
							} else {
								// An out-of-range game number is reported with describeState
								// rather than written.
								AppUtils.reportError(
										"POSSIBLE_ARRAY_INDEX_OUT_OF_BOUNDS",
										describeState(gameGrid),
										"BoardController");
							}
							parent.callback.updateScores();
							solutionShown = true;
							onWrongMove();
							showToast(0, msg);
						}
					}else {
						String msg = activity.getString(StringResourceIds.no_solution);
						onWrongMove();
						showToast(0, msg);
					}
					// Set for every applied move, whatever the verdict.
					parent.listChanged = true;
				}
			} else {
				showError(activity.getString(StringResourceIds.error_unknown));
			} 
		}
	}
	
	/**
	 * Keeps a tens offset when the old value has one and replaces the ones digit: piece 12 with
	 * flag 1 gives 11, piece 2 with flag 3 gives 3.
	 */
	private byte flagPiece(int piece, int flag){
		byte newVal;
		if(piece>=10){
			newVal = (byte)(10+flag);
		}else{
			newVal = (byte)(flag);
		}
		return newVal;
	}
	
	
	private void showSwipeTip() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainBoard.instance);
		
		// The tip appears once; the preference is set to false right after it is shown.
		boolean showTip = prefs.getBoolean("tip_swipe_v32",true);
		if(showTip){
			new SuperToast(MainBoard.instance);
			SuperToast toast = new SuperToast(MainBoard.instance);
			toast.setBackground(SuperToast.Background.WHITE);
			toast.setDuration(2750);
			toast.setGravity(Gravity.RIGHT,0,0);
			toast.setIcon(DrawableResourceIds.swipeleft,SuperToast.IconPosition.LEFT);
			toast.setText(MainBoard.instance.getString(StringResourceIds.tip_swipe_to_skip));
			toast.setTextColor(Color.BLACK);
			toast.show();
			SharedPreferences.Editor prefsEdit = prefs.edit();
			prefsEdit.putBoolean("tip_swipe_v32", false);
			PrefsUtils.apply(prefsEdit);
		}
	}

	/**
	 * Builds a report text such as "gameNo 5,gamesGrid.length 4,level X".
	 */
	private String describeState(byte board[]) {
		StringBuilder builder = new StringBuilder();
		builder.append("gameNo ").append(gameNumber).append(",");
		builder.append("gamesGrid").append(".length ").append(board.length).append(",");
		builder.append("level ").append(parent.fileName);
		return builder.toString();
	}
	
	/**
	 * A lowercase first letter means a pawn (type 1), otherwise pieceCode gives the type; 10 is
	 * added for White and 20 for Black. curMove must be non-empty, which onMove checks first.
	 */
	private void applyMove(final int toX, final int toY, final String curMove, byte[] target) {
		// deconstruct move
		final char[] chars = curMove.toCharArray();
		int piece = 0;
		if(Character.isLowerCase(chars[0])){
			piece=1;
		}else{
			piece = CommonUtils.pieceCode(chars[0]);
		}
		if ("White".equals(sideToMove)) {
			piece += 10;
		} else {
			piece += 20;
		}
		boolean isCastling = ByteEncoder.isCastling(file, rank,
				toX, toY, piece);
		if (ByteEncoder.isEnPassant(file, rank, toX, toY,
				target)) {
			// For en passant the captured pawn sits on the mover's starting rank in the
			// destination file, so that square is cleared before the pawn moves.
			captureAt(rank, toX, target);
			setPiece(piece, chars, rank, file, toY, toX, sideToMove);
		} else if (isCastling) {
			applyCastling(curMove);
		} else
			setPiece(piece, chars, rank, file, toY, toX, sideToMove);
		// Switches sideToMove after each applied move.
		sideToMove = "White".equals(sideToMove) ? "Black"
				: "White";
	}

	/**
	 * Apply a move accepted by the notation controller.
	 */
	private void applyLegalMove(final int fromX, final int fromY,
			final int toX, final int toY, byte bd[], byte fromPiece,
			boolean reverse, MainBoard mainBoard, boolean applyMove){
		// ply and movesPlayed are not advanced while GameLoader.flagged is set.
		if(!GameLoader.flagged){
			ply++;
			movesPlayed++;	
		}
		lastToFile = toX;
		lastToRank = toY;
		flags = CommonUtils.clearFlag((byte) 1, flags);
		flags = CommonUtils.clearFlag((byte) 2, flags);
		// A pawn (type 1) whose file changes made a capture, which sets flag 2 for
		// buildMoveNotation.
		if (fromPiece % 10 == 1 && (toX != fromX)) {
			// pawn changed file, so it captured
			flags = CommonUtils.setFlag((byte) 2, flags);
		}
		// handleTouch passes its own applyMove argument in the reverse position; when reverse is
		// false the move goes on to onMove unless it is a promotion.
		if (!reverse) {
			if (!ByteEncoder.isEnPassant(fromX, fromY, toX, toY, bd)) {
				// The applyMove parameter is replaced by the promotion test; a promotion sets flag
				// 1 and onMove is not called here.
				applyMove = ByteEncoder.isPromotion(fromX, fromY, toY, bd, flipped);
				if (applyMove) {
					flags = CommonUtils.setFlag((byte) 1, flags);
				}
			}
			if (!applyMove)
				onMove(toX, toY, bd, -1);
		}
	}

	private void captureAt(int x, int y, byte[] target) {
		// Indexes the board as 8 * x + y, so x is the rank and y the file.
		this.capturedPiece = target[8 * x + y];
		target[8 * x + y] = 0;
	}

	protected void setPiece(int piece, char[] chars, int fromRank, int fromFile,
			int toRank, int toFile, final String side) {
		// Clears the from-square before the piece is placed, so the piece's old square ends up
		// empty.
		gameBoard[8 * fromRank + fromFile] = 0;
		byte thatPos = gameBoard[8 * toRank + toFile];
		// A trailing "=X" or piece letter, as in e8=Q or e8Q, places the promoted piece instead of
		// the pawn.
		if (chars.length >= 2 && (chars[chars.length - 2] == '=' || Character.isUpperCase(chars[chars.length - 1]))) {
			// Example: "e8Q" for White places pieceCode('Q') + 10 instead of a pawn.
			piece = CommonUtils.pieceCode(chars[chars.length - 1]);
			if ("White".equals(side)) {
				piece += 10;
			} else {
				piece += 20;
			}
		}
		gameBoard[8 * toRank + toFile] = (byte) piece;
		file = fromRank;
		rank = fromFile;
		lastToFile = toRank;
		lastToRank = toFile;
	}

	/**
	 * Schedules the next automatic move after a short delay.
	 */
	private void scheduleNextMove(boolean set) {
		// Locks input and runs TurnSwitchTask after 300 ms.
		busy = true;
		TurnSwitchTask move = new TurnSwitchTask(this);
		timer.schedule(move, 300);
	}

	/**
	 * Keeps board disabled for a while and then resets the input flags
	 * 
	 * <p>
	 * During this time, the user does not have control of the board
	 * </p>
	 */
	private void onWrongMove() {
		// Locks the board for 1500 ms until CountdownTask runs, plays a sound and refreshes the
		// score view.
		busy = true;
		CountdownTask move = new CountdownTask(this);
		timer.schedule(move, 1500);
		postStatus(MiscResources.unhu);
		MainBoard.instance.updateScoreView();
	}


	/**
	 * Whether engine has been set up in board
	 */
	public boolean isEngineReady() {
		// False when no game is loaded in NotationController.
		return NotationController.game != null ? NotationController.game.hasEngine() : false;
	}
	
	/**
	 * Whether engine exists or is analyzing
	 */
	public boolean isEngineAnalyzing() {
		return NotationController.game != null ? NotationController.game.isAnalyzing() : false;
	}

	/**
	 * Moves king and rook for a castling move.
	 * 
	 * @return the rook code
	 */
	private int applyCastling(final String curMove) {
		// Chooses files by whether squareNames starts at "a8" and by the side to move; queenside
		// is "O-O-O" or the king move to the c-file. Example: "a8" table, White, "Kg1" gives rank
		// 7, king file 4 to 6 and rook file 7 to 5; the other table mirrors files, the king
		// starting on file 3. King codes are 16 and 26, rook codes 14 and 24.
		int fromRank = 0;
		int kingFile;
		int toFile;
		int rookFile;
		int rookToFile;
		int rookCode;
		final char[] moveChars = curMove.toCharArray();
		final boolean flipped = isFlippedBoard(sideToMove);
		if (flipped) {
			if (!curMove.equals("O-O-O") && !"Kc1".equals(curMove)) {
				// ks castling
				toFile = 6;
				rookToFile = 5;
				rookFile = 7;
			} else {
				toFile = 2;
				rookToFile = 3;
				rookFile = 0;
			}
			if ("White".equals(sideToMove)) {
				fromRank = 7;
				kingFile = 4;
			} else {
				kingFile = 4;
			}
		} else {
			if (!curMove.equals("O-O-O") && !"Kc8".equals(curMove)) {
				// ks castling
				toFile = 1;
				rookToFile = 2;
				rookFile = 0;
			} else {
				rookToFile = 4;
				toFile = 5;
				rookFile = 7;
			}
			if ("White".equals(sideToMove)) {
				kingFile = 3;
			} else {
				fromRank = 7;
				kingFile = 3;
			}
		}
		// Both setPiece calls also reset file, rank and the last-move fields, so they end on the
		// rook's move.
		setPiece("White".equals(sideToMove) ? 16 : 26, moveChars, fromRank, kingFile, fromRank, toFile, sideToMove);
		if ("White".equals(sideToMove)) {
			rookCode = 14;
		} else {
			rookCode = 24;
		}
		setPiece(rookCode, moveChars, fromRank, rookFile, fromRank, rookToFile, sideToMove);
		return rookCode;
	}

	public int[] getHintSquares() {
		final MainController callback = parent.callback;
		// Requesting a hint marks the solution as shown and sets flag 8 even when there is no
		// solution.
		solutionShown = true;
		if (callback != null) {
			flags = CommonUtils.setFlag((byte)0x08, flags);
			if (!TextUtils.isEmpty(solution)) {
				// the hint is counted only once per puzzle
				if (!CommonUtils.isFlagSet((byte)0x04, flags)) {
					callback.hints++;
				}
				flags = CommonUtils.setFlag((byte)0x04, flags);
				
				callback.updateScores();
				// Returns the solution's squares in the current orientation; null comes back when
				// there is no callback or no solution.
				hintSquares = ByteEncoder.toSquares(solution, squareNames);
				postStatus(MiscResources.psstmod);
				return hintSquares;
			}else{
				showError(activity.getString(StringResourceIds.no_solution));
			}
		}
		return null;
	}

	/**
	 * line must hold a move number, or parseInt throws. For "12" it looks for a line starting "12.
	 * ", "12... ", "13. " or "13... ", then appends each following non-empty line after a space
	 * until an empty line ends the move. A "[FEN " line before that, the end of the stream or an
	 * IOException gives "".
	 */
	public String readMoveFromStream(final InputStream is, String line) {
		int ch;
		StringBuffer tag = new StringBuffer();
		StringBuffer comment = new StringBuffer();
		String nextWhitePrefix = new StringBuilder().append(Integer.parseInt(line)+1).append(". ").toString();
		String nextBlackPrefix = new StringBuilder().append(Integer.parseInt(line)+1).append("... ").toString();
		String whitePrefix = new StringBuilder().append(line).append(". ").toString();
		String blackPrefix = new StringBuilder().append(line).append("... ").toString();
		try {
			while ((ch = is.read()) != -1) {
				char c = (char) ch;
				if (c == '\n') {
					String text = tag.toString();
					if(text.startsWith("[FEN ")){
						// game starts from a set position, no move to read
						return "";
					}
					if (text.startsWith(whitePrefix) || text.startsWith(blackPrefix)
							|| text.startsWith(nextWhitePrefix) || text.startsWith(nextBlackPrefix) ){
						String move = text.trim();
						tag.delete(0, tag.length());
						while ((ch = is.read()) != -1) {
							c = (char) ch;
							if (c == '\n') {
								if(tag.length()==0){
									tag.delete(0, tag.length());
									// Calls the hook only when the move text ends with an empty
									// line.
									onMoveCommentLoaded(move);
									return move;
								}else{
									comment.append(' ');
									comment.append(tag);
									move = new StringBuilder().append(move).append(comment.toString()).toString();
									tag.delete(0, tag.length());
									comment.delete(0, comment.length());
								}
							} else if (c != '\r') {
								tag.append(c);
							}
						}
					}
					tag.delete(0, tag.length());
				} else
					tag.append(c);
			}
		} catch (final IOException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	public String parseFirstMove(String comment) {
		String move = null;
		// Returns null when parseMoves finds nothing; otherwise it returns the cleaned first move
		// and keeps the whole list for onMove.
		solutionMoves = ByteEncoder.parseMoves(comment);
		if(solutionMoves!=null){
			move = CommonUtils.cleanMove(solutionMoves.get(0));
		}
		return move;
	}

	/**
	 * Does nothing here; a subclass can override it to receive the move text that
	 * readMoveFromStream found.
	 */
	public void onMoveCommentLoaded(String text) {
		
	}
	
	public void analyzePosition(String fen) {
		try {
			boolean skipAnalysis = GameLoader.flagged;
			// Skips an empty FEN, the standard start position, a missing service and
			// GameLoader.flagged.
			if (!TextUtils.isEmpty(fen)
					&& !"rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1"
							.equals(fen)) {
				IAnalysisService service = MainBoard.instance.analysisService;
				if(null!=service && !skipAnalysis){
					service.analyze(fen, 3, "movetime 7000");	
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * "e4,d4" becomes "e4"; text with no comma, or with a comma at index 0, is returned unchanged.
	 */
	public static String stripAfterComma(String movesString) {
		String moves = movesString;
		int commaIndex = moves.indexOf(',');
		if(!TextUtils.isEmpty(moves) && commaIndex>0){
			moves = moves.substring(0,commaIndex);
		}
		return moves;
	}

	public String getCurrentFen(byte[] boardPos) {
		// Needs a loaded game in NotationController.
		return NotationController.game.getPosition().getFen();
	}
	
	/**
	 * Steps the notation back one ply, with the side to move; false at the start.
	 */
	public boolean moveBack() {
		// The result tells whether the index was above 0 before the step.
		int index = NotationController.cursor.currentIndex();
		NotationController.cursor.moveTo(index - 1);
		updateSideToMove();
		return index > 0;
	}

	/**
	 * Steps the notation forward one ply, with the side to move; false at the end.
	 */
	public boolean moveForward() {
		int index = NotationController.cursor.currentIndex();
		NotationController.cursor.moveTo(index + 1);
		updateSideToMove();
		// True only when the cursor index changed.
		return NotationController.cursor.currentIndex() != index;
	}

	public void resetSelection() {
		flags = CommonUtils.clearFlag((byte)0b00010000, flags);
	}

	/**
	 * Shows the board again from the notation, on the UI thread.
	 */
	public void handleNoMove(byte[] board) {
		postBoard(board);
	}

	public boolean loadPgn(String pgn) throws IOException {
    	return NotationController.loadPgn(pgn);
	}

	/**
	 * getToPlay of 0 means White; without a game sideToMove is left as it was.
	 */
	public void updateSideToMove() {
		if(null!=NotationController.game)
			sideToMove = (NotationController.game.getPosition().getToPlay()==0) ? "White" : "Black";
		else
			Log.w(TAG, "Game is null");
	}
	
	/**
	 * Replays the move stored by handleTouch with the chosen promotion piece: 1 when it was
	 * accepted, 2 when illegal.
	 */
	public int commitMove(MainBoard mainBoard, int promotion) {
		try {
			NotationController.doMove(moveFrom, moveTo, promotion);
			return 1;
		} catch (IllegalMoveException e) {
			Log.w(TAG, "IllegalMove: "+e.getMessage());
		}
		return 2;
	}

	public int handleTouch(int x, int y, BoardView boardView,
			byte[] boardPosition, int file, int rank, boolean applyMove, MainBoard mainBoard) {
		// Converts screen and board coordinates to square indexes in the current orientation and
		// stores them for commitMove.
		int[] squares = NotationController.toMoveSquares(flipped, x, y, file, rank);
		int moveFrom = squares[0], moveTo = squares[1];
		
		this.moveFrom = moveFrom;
		this.moveTo = moveTo;
		try {
			int moveComplete = NotationController.doMove(moveFrom, moveTo, -1);
			
			if(moveComplete==1){
				// fromPiece is read from boardPosition before applyLegalMove runs, so it is the
				// moving piece.
				this.applyLegalMove(file, rank, x, y, boardPosition, boardPosition[8*rank+file], applyMove, mainBoard, false);
			}else if(moveComplete==3){
				this.applyLegalMove(file, rank, x, y, boardPosition, boardPosition[8*rank+file], applyMove, mainBoard, true);
				// A doMove result of 3 is passed back to the caller, any other result gives 1, and
				// an illegal move gives 2.
				return 3;
			}
			return 1;
		} catch (IllegalMoveException e) {
			e.printStackTrace();
		}
		return 2;
	}

	private void postStatus(int code) {
		// Sound messages (what 10, code in arg1) are sent only when sound is enabled.
		if (MainBoard.instance != null && MainBoard.instance.soundEnabled) {
			Handler h = MainBoard.handler;
			if (h != null) {
				Message message = Message.obtain(h);
				message.what = 10;
				message.arg1 = code;
				h.sendMessage(message);
			}
		}
	}

	private void postBoard(byte board[]) {
		Handler h = MainBoard.handler;
		if (h != null) {
			// Sends the array reference itself with what 1; the UI reads the same array this
			// controller keeps.
			Message message = new Message();
			message.obj = board;
			message.what = 1;
			h.sendMessage(message);
		}
	}
	
	/**
	 * Decides from {@link #rotationMode} whether the board is shown flipped.
	 */
	private boolean chooseFlip(String side) {
		boolean flipped = false;
		// Mode 0 flips when the side is not White, mode 1 flips when it is White, mode 2 picks at
		// random, and any other value leaves the board unflipped.
		if (rotationMode == 0) {
			if ("White".equals(side)) {
				flipped = false;
			} else {
				flipped = true;
			}
		} else if (rotationMode == 1) {
			if ("White".equals(side)) {
				flipped = true;
			} else {
				flipped = false;
			}
		} else if (rotationMode == 2) {
			// The unsigned shift makes the value non-negative, so % 2 is 0 or 1.
			if ((random.nextInt() >>> 1) % 2 == 0) {
				flipped = true;
			} else {
				flipped = false;
			}
		}
		return flipped;
	}
	
	/**
	 * Shows a toast: 0 for a wrong move, 1 for solved, 2 for an alternative
	 * move.
	 */
	private void showToast(final int code, final String msg) {
		MainBoard activity = MainBoard.instance;
		final boolean landscape = isLandscape(activity);
		SuperToast toast = new SuperToast(activity);
		// Toasts last 500 ms, except an alternative move at 3500 ms.
		int duration = 500;
		switch (code) {
		case 2:
			if (activity.boardTheme == Integer
					.parseInt("0")) {
				toast.setBackground(SuperToast.Background.GRAY);
				toast.setTextColor(Color.WHITE);
			} else {
				toast.setBackground(SuperToast.Background.WHITE);
				toast.setTextColor(Color.BLACK);
			}
			duration = 3500;
			break;
		case 1:
			toast.setBackground(SuperToast.Background.GREEN);
			toast.setTextColor(Color.BLACK);
			break;
		case 0:
			toast.setBackground(SuperToast.Background.RED);
			toast.setTextColor(Color.BLACK);
			break;
		default:
			break;
		}
		toast.setDuration(duration);
		if(landscape){
			toast.setGravity(Gravity.CENTER,0,0);
		}else{
			// In portrait the toast sits at the top, offset by a quarter of the screen width and
			// half its height: 1080 by 1920 gives 270 and 960.
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int x = metrics.widthPixels/2, y = metrics.heightPixels/2;
			toast.setGravity(Gravity.TOP,x/2,y);
		}
		toast.setText(msg);
		toast.show();
	}
	
	public boolean isLandscape (final MainBoard activity) {
		 return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		}

}
