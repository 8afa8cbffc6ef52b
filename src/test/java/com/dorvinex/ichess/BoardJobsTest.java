/*
 * Drives the puzzle board along the same path a user takes. resetApp clears the app's statics,
 * open starts home and edits the chosen level's lastGame and detailsGrid, startViewer launches the
 * board, and startBoard builds MainBoard from the intent that home started. The helpers turn
 * algebraic squares into board indices, taking a flipped board into account. They tap squares
 * through onBoardTouch, and read toasts, the score and the title. The checks read statics that the
 * board changes: MainController.pgnController, MyApplication.gameFiles and MainBoard.gameManager.
 * controller and board are static and replaced by each open, so every helper acts on the board
 * opened last.
 */
package com.dorvinex.ichess;

import static com.dorvinex.ichess.HomeJobsTest.idle;
import static com.dorvinex.ichess.HomeJobsTest.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvinex.ichess.controller.BoardController;
import com.dorvinex.ichess.controller.GameLoader;
import com.dorvinex.ichess.controller.MainController;
import com.dorvinex.ichess.ui.HomeActivity;
import com.dorvinex.ichess.ui.MainBoard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Puzzle board jobs: home, level, board, then taps as a user makes them. */
@RunWith(RobolectricTestRunner.class)
public class BoardJobsTest {
	/**
	 * Kept static so LevelDetailsTest can pause and stop the same board it opened through open.
	 */
	public static ActivityController<MainBoard> controller;
	/**
	 * Read by at, move, toasted, score and title, so open or startBoard must run before any of
	 * them.
	 */
	static MainBoard board;

	@Before
	public void setUp() throws Exception {
		HomeJobsTest.resetApp();
		// Stamping the check time as now keeps home start-up from asking the content server for a
		// version.
		prefs().edit().putLong("last_version_check", System.currentTimeMillis()).commit();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * Starts the app and opens the level from its home cell, as a tap there does: at puzzle n (its
	 * saved one for 0), with the given puzzles marked solved.
	 */
	public static MainBoard open(String level, int n, int... solved) {
		HomeActivity home = startHome();
		int i = index(level);
		// With n of 0, lastGame keeps its loaded value, so the level's saved puzzle opens.
		if (n > 0)
			MyApplication.gameFiles.get(i).lastGame = n;
		// Puzzle numbers are 1-based, so solved number 1 marks detailsGrid[0]. A 0 would index -1
		// and throw.
		for (int s : solved)
			MyApplication.gameFiles.get(i).detailsGrid[s - 1] = 1;
		home.startViewer(i);
		return startBoard(home);
	}

	static MainBoard startBoard(HomeActivity home) {
		shadowOf(home).getNextStartedActivityForResult();
		// The board is built from the intent home started, so it receives whatever extras
		// startViewer put in it.
		controller = Robolectric.buildActivity(MainBoard.class, shadowOf(home).getNextStartedActivity()).setup();
		board = controller.get();
		idle();
		return board;
	}

	static int index(String level) {
		int i = 0;
		// This is a linear search by fileName. A name that is not in the list runs past the end,
		// and List.get then throws IndexOutOfBoundsException.
		while (!level.equals(MyApplication.gameFiles.get(i).fileName))
			i++;
		return i;
	}

	/** Lets the board's timer tasks run, then what they post. */
	public static void await(long ms) throws InterruptedException {
		Thread.sleep(ms);
		idle();
	}

	static BoardController ctl() {
		return MainController.pgnController.state;
	}

	static byte[] grid() {
		// Holds the scores of the loaded level, one byte per puzzle. As the checks below read
		// them: 0 is untried, 1 is solved, 2 is failed, 3 is solved after a failure, and adding 10
		// marks a favourite.
		return MyApplication.gameFiles.get(MyApplication.currentFileIndex).detailsGrid;
	}

	static int screen(String square) {
		// Row 8 is index row 0. For example, "d1" gives 8*7 + 3 = 59, and "a8" gives 0.
		int index = 8 * ('8' - square.charAt(1)) + square.charAt(0) - 'a';
		// A flipped board is turned by 180 degrees, so d1 (59) is shown at 63 - 59 = 4.
		return ctl().flipped ? 63 - index : index;
	}

	static int at(String square) {
		// Returns the piece code the board view holds for that square. An emptied square reads 0
		// in the checks.
		return board.boardView.state[screen(square)];
	}

	public static void move(String from, String to) {
		for (String square : new String[] { from, to }) {
			// onBoardTouch takes the column first, then the row. For unflipped d1 that is (59 % 8,
			// 59 / 8) = (3, 7). Idling after each tap runs the work the tap posted before the
			// second tap arrives.
			board.onBoardTouch(screen(square) % 8, screen(square) / 8);
			idle();
		}
	}

	/** Whether a toast with this text was shown. */
	static boolean toasted(int text) {
		for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			View view = toast.getView();
			// Only toasts whose view is a TextView are compared, and the text is resolved through
			// the board's resources.
			if (view instanceof TextView && ((TextView) view).getText().toString().equals(board.getString(text)))
				return true;
		}
		return false;
	}

	static String score() {
		return ((TextView) board.findViewById(IdResources.txtScore)).getText().toString();
	}

	static String title() {
		return board.getTitle().toString();
	}

	static void fling(float fromX, float toX) {
		// Sends a horizontal swipe at y 100 with zero velocity. Going right to left (300 to 100)
		// opens the next puzzle, and going left to right steps back, as the tests below use it.
		board.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0),
				MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 100, 0), 0, 0);
		idle();
	}

	@Test
	public void rightMoveSolvesScoresAndShowsReview() throws Exception {
		open("Level1", 1);
		// The title starts with the puzzle number over the level's puzzle count.
		assertTrue(title(), title().startsWith("1/4 - "));
		assertEquals(14, at("d1"));
		assertEquals(board.getString(StringResourceIds.play_and_win_white),
				((TextView) board.findViewById(IdResources.txtGameInfo2)).getText().toString());
		move("d1", "d8");
		assertTrue(toasted(StringResourceIds.msg_solved));
		assertEquals(14, at("d8"));
		assertEquals(1, MainBoard.gameManager.solved);
		assertEquals(1, grid()[0]);
		// auto next is off: the solved puzzle goes to review
		await(1600);
		// A first-try solve adds 10 to the score and 10 to the maximum.
		assertEquals("10/10", score());
		assertTrue(GameLoader.flagged);
		assertTrue(title(), title().contains(board.getString(StringResourceIds.title_review)));
	}

	@Test
	public void wrongMoveCountsFailedThenBoardReturnsForRetry() throws Exception {
		open("Level1", 1);
		move("d1", "d7");
		assertTrue(toasted(StringResourceIds.please_try_again));
		assertEquals(1, MainBoard.gameManager.failed);
		assertEquals(2, grid()[0]);
		// A wrong move takes 5 points and adds nothing to the maximum.
		assertEquals("-5/0", score());
		assertEquals(14, at("d7"));
		await(1800);
		assertEquals(14, at("d1"));
		assertEquals(0, at("d7"));
		// after the wrong move, the analysis app is offered once
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// This flag is set once the offer is shown, so the offer is not made again.
		assertTrue(prefs().getBoolean("hide_analyze_this", false));
		assertTrue(ctl().loaded);
		move("d1", "d8");
		// Solving after a failure stores 3, not 1. The score then reads -5 + 10 = 5 out of 10.
		assertEquals(3, grid()[0]);
		await(1500);
		assertEquals("5/10", score());
	}

	@Test
	public void castlingAndEnPassantAreReadFromTheBoard() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "rules.pgn");
		// Writes three one-move mates. The board must turn the taps into O-O, into the en-passant
		// capture exd6, and into Rdd8, where the file letter tells apart the two rooks.
		Files.write(file.toPath(), ("[Event \"castling\"]\n[FEN \"4rkr1/4p1p1/8/8/8/8/8/4K2R w K - 0 1\"]\n\n1. O-O# 1-0\n\n"
				+ "[Event \"en passant\"]\n[FEN \"3rkr2/5p2/8/2NpP3/8/8/8/4R1K1 w - d6 0 1\"]\n\n1. exd6# 1-0\n\n"
				+ "[Event \"two rooks\"]\n[FEN \"6k1/5ppp/8/8/8/8/5PPP/3RR1K1 w - - 0 1\"]\n\n1. Rdd8# 1-0\n").getBytes());
		HomeActivity home = startHome();
		// Idling lets the file load finish before the board is started from home's intent.
		home.loadFile(file.getPath());
		idle();
		startBoard(home);
		move("e1", "g1");
		assertEquals(1, grid()[0]);
		// A king tap from e1 to g1 plays castling, so the rook ends on f1.
		assertEquals(14, at("f1"));
		await(1500);
		fling(300, 100);
		move("e5", "d6");
		assertEquals(1, grid()[1]);
		// The en-passant capture removes the pawn on d5, which is not the square moved to.
		assertEquals(0, at("d5"));
		await(1500);
		// the solution names the rook's file; the board writes Rd8 from d1
		fling(300, 100);
		move("d1", "d8");
		assertEquals(1, grid()[2]);
		await(1500);
	}

	@Test
	public void correctMoveGetsAutomaticReplyThenNextMove() throws Exception {
		open("Level1", 3);
		move("d5", "g8");
		// Puzzle 3 needs two moves. After the first correct one the score stays 0, the reply is
		// played after a delay, and only the second move solves it.
		assertEquals(0, grid()[2]);
		await(600);
		assertEquals(24, at("g8"));
		assertEquals(0, at("f8"));
		move("h6", "f7");
		assertEquals(1, grid()[2]);
		assertEquals(12, at("f7"));
		await(1500);
	}

	@Test
	public void promotionPlaysTheChosenPiece() throws Exception {
		open("Level1", 4);
		move("f7", "f8");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Choosing item 0 of the promotion dialog plays that piece on f8 and solves the puzzle.
		shadowOf(dialog).clickOnItem(0);
		idle();
		assertEquals(15, at("f8"));
		assertEquals(1, grid()[3]);
		await(1500);
	}

	@Test
	public void tapsSelectReselectOrCancelAsSelectSquareReturns() throws Exception {
		open("Level1", 1);
		// an opponent piece, then an empty square: nothing is selected
		move("g8", "e4");
		assertFalse(board.boardView.squareSelected);
		// the selected square again cancels; another own piece takes the selection
		move("d1", "d1");
		assertFalse(board.boardView.squareSelected);
		move("f2", "d1");
		assertEquals(3, board.boardView.selectedColumn);
		board.onBoardTouch(3, 0);
		assertEquals(1, grid()[0]);
		await(1500);
	}

	@Test
	public void hintShowsTargetAndCountsOnce() {
		open("Level1", 1);
		board.showHint(null);
		// A second hint in the same puzzle is not counted again, so hints stay at 1 and the score
		// at -5.
		board.showHint(null);
		assertEquals(1, MainBoard.gameManager.hints);
		assertEquals("-5/0", score());
		// The hint marks d8 (row 0, column 3), the square the solving move goes to.
		assertEquals(0, board.boardView.selectedRow);
		assertEquals(3, board.boardView.selectedColumn);
		// Black's puzzle is shown turned: the hint for Nf2 marks f2 where Black sees it
		fling(300, 100);
		board.showHint(null);
		// f2 is index 8*6 + 5 = 53. Flipped, that becomes 63 - 53 = 10, which is row 1, column 2.
		assertEquals(1, board.boardView.selectedRow);
		assertEquals(2, board.boardView.selectedColumn);
	}

	@Test
	public void nextPuzzleInOrderThenFailedOnesFirst() throws Exception {
		open("Level1", 1);
		fling(300, 100);
		assertEquals(2, ctl().gameNumber);
		assertTrue(title(), title().startsWith("2/4 - "));
		// Black to move: shown from Black's side
		assertTrue(ctl().flipped);
		assertEquals(board.getString(StringResourceIds.play_and_win_black),
				((TextView) board.findViewById(IdResources.txtGameInfo2)).getText().toString());
		move("g4", "f2");
		assertEquals(1, grid()[1]);
		await(1500);
		board.openLevelDetails();
		Intent details = shadowOf(board).getNextStartedActivityForResult().intent;
		// Answers the level-details request with failed puzzle 4. The board jumps there and leaves
		// review.
		shadowOf(board).receiveResult(details, Activity.RESULT_OK,
				new Intent().putIntegerArrayListExtra("failed_puzzles", new ArrayList<Integer>(Arrays.asList(4))));
		idle();
		assertFalse(GameLoader.flagged);
		assertEquals(4, ctl().gameNumber);
	}

	@Test
	public void randomSettingPicksAnUnsolvedPuzzle() {
		prefs().edit().putBoolean("key_random", true).commit();
		// With puzzles 1, 2 and 4 marked solved, 3 is the only unsolved one the random pick can
		// land on.
		open("Level1", 1, 1, 2, 4);
		fling(300, 100);
		assertEquals(3, ctl().gameNumber);
	}

	@Test
	public void reviewStepsThroughThePreviousPuzzle() {
		open("Level1", 4, 3);
		// A backward swipe from puzzle 4 opens the solved puzzle 3 in review, where the step
		// buttons are shown.
		fling(100, 300);
		assertTrue(GameLoader.flagged);
		assertEquals(3, ctl().gameNumber);
		assertTrue(title(), title().contains(board.getString(StringResourceIds.title_review)));
		assertEquals(View.VISIBLE, board.findViewById(IdResources.btnRight).getVisibility());
		// Each right click plays the next half-move of the solution on g8, and a left click takes
		// one back.
		board.onRightClick(null);
		idle();
		assertEquals(15, at("g8"));
		board.onRightClick(null);
		idle();
		assertEquals(24, at("g8"));
		assertTrue(((TextView) board.findViewById(IdResources.txtGameNotation)).getText().toString().contains("Rxg8"));
		board.onLeftClick(null);
		idle();
		assertEquals(15, at("g8"));
		fling(300, 100);
		assertFalse(GameLoader.flagged);
		assertEquals(View.GONE, board.findViewById(IdResources.btnRight).getVisibility());
	}

	@Test
	public void nextAfterTheLastPuzzleStartsTheLevelAgainAndBackReturnsToIt() {
		open("Level1", 4);
		// Going forward after the last puzzle, 4, wraps around to puzzle 1.
		fling(300, 100);
		assertEquals(1, ctl().gameNumber);
		// back goes to the puzzle played before, not to one before the first
		fling(100, 300);
		assertEquals(4, ctl().gameNumber);
		assertFalse(GameLoader.flagged);
		// forward again takes the slot of the step back
		fling(300, 100);
		// Going forward again reuses the history slot of the step back, so only one entry remains.
		assertEquals(1, MainController.pgnController.history.size());
	}

	@Test
	public void menuOfABoardRestoredWithoutItsLevelOpens() {
		// Building the board with no intent, as after a restore, leaves no level loaded. Preparing
		// the menu must still succeed.
		board = Robolectric.buildActivity(MainBoard.class).setup().get();
		RoboMenu menu = new RoboMenu(board);
		board.onCreateOptionsMenu(menu);
		assertTrue(board.onPrepareOptionsMenu(menu));
	}

	@Test
	public void favouriteTogglesMarkAndMenuTitle() {
		open("Level1", 1);
		shadowOf(board).clickMenuItem(IdResources.menu_add_favorites);
		// The favourite toggle adds 10 to the puzzle's byte, taking 0 to 10, and the second toggle
		// brings it back to 0.
		assertEquals(10, grid()[0]);
		RoboMenu menu = new RoboMenu(board);
		board.onCreateOptionsMenu(menu);
		board.onPrepareOptionsMenu(menu);
		// Item index 2 is the favourites item, whose title now offers removal.
		assertEquals(board.getString(StringResourceIds.remove_favorites), menu.getItem(2).getTitle().toString());
		shadowOf(board).clickMenuItem(IdResources.menu_add_favorites);
		assertEquals(0, grid()[0]);
	}

	@Test
	public void shareSendsStartPositionImageThenDeletesIt() {
		open("Level1", 1);
		// the device's image store takes the first image inserted
		ByteArrayOutputStream stored = new ByteArrayOutputStream();
		// The first image inserted into the media store gets id 1. Registering a stream for that
		// URI captures the bytes the board writes there.
		shadowOf(board.getContentResolver()).registerOutputStream(
				Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), stored);
		shadowOf(board).clickMenuItem(IdResources.share);
		assertTrue(stored.size() > 0);
		Intent chooser = shadowOf(board).getNextStartedActivityForResult().intent;
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertNotNull(image);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(board.getString(StringResourceIds.play_and_win_white)));
		shadowOf(board).receiveResult(chooser, Activity.RESULT_OK, null);
		// Advancing the looper clock four seconds runs the delayed deletion of the shared image
		// after the chooser returns.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertTrue(shadowOf(board.getContentResolver()).getDeletedUris().contains(image));
	}

	@Test
	public void leavingBoardSavesProgressForRestart() throws Exception {
		open("Level1", 1);
		move("d1", "d8");
		await(1500);
		fling(300, 100);
		// Pausing and stopping makes the board save its progress to preferences. setUp then clears
		// the statics but not the preferences, so reopening with n of 0 restores the solved count
		// and resumes at puzzle 2.
		controller.pause().stop();
		assertEquals(1, prefs().getInt("solved", 0));
		setUp();
		open("Level1", 0);
		assertEquals(1, MainBoard.gameManager.solved);
		assertEquals(1, grid()[0]);
		assertEquals(2, ctl().gameNumber);
	}
}
