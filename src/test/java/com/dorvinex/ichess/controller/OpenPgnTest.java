/*
 * Drives the opening of a PGN file from device storage under Robolectric. The home grid's first
 * cell lists the .pgn files found, OpenPGNActivity returns the chosen path, and the home screen
 * scans that file into a new GameFile level and starts MainBoard. setUp resets the app and writes
 * the same two files into the Download folder of external storage before every test, so each test
 * sees the same candidates. The tests check that the scan offsets and the saved level survive a
 * reset, that empty or game-less files are refused with a toast, that an unreadable FEN still
 * opens, and that offsets are right for different line endings and encodings.
 */
package com.dorvinex.ichess.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import com.dorvinex.ichess.AppStart;
import com.dorvinex.ichess.GameFile;
import com.dorvinex.ichess.HomeJobsTest;
import com.dorvinex.ichess.IdResources;
import com.dorvinex.ichess.MyApplication;
import com.dorvinex.ichess.StringResourceIds;
import com.dorvinex.ichess.ui.HomeActivity;
import com.dorvinex.ichess.ui.MainBoard;
import com.dorvinex.ichess.ui.OpenPGNActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** Opening a local PGN file: find, pick, scan, open, keep as a level. */
@RunWith(RobolectricTestRunner.class)
public class OpenPgnTest {

	/**
	 * Three games with FEN setups, each a one-move mate followed by a blank line. The second White
	 * name has a non-ASCII letter, so the tests can tell whether the file's encoding is honoured,
	 * and the third game starts with Black to move.
	 */
	static final String[] GAMES = {
			"[Event \"Local 1\"]\n[Date \"2019.05.04\"]\n[White \"Alpha\"]\n[Black \"Beta\"]\n[Result \"1-0\"]\n"
					+ "[FEN \"6k1/5ppp/8/8/8/8/5PPP/R5K1 w - - 0 1\"]\n\n1. Ra8# 1-0\n\n",
			"[Event \"Local 2\"]\n[White \"G\u00e4mma\"]\n[Black \"Delta\"]\n[Result \"1-0\"]\n"
					+ "[FEN \"k7/8/1K6/8/8/8/8/7Q w - - 0 1\"]\n\n1. Qh8# 1-0\n\n",
			"[Event \"Local 3\"]\n[White \"Eps\"]\n[Black \"Zeta\"]\n[Result \"0-1\"]\n"
					+ "[FEN \"r5k1/8/8/8/8/8/5PPP/6K1 b - - 0 1\"]\n\n1... Ra1# 0-1\n\n" };

	private File several;
	private File empty;

	@Before
	public void setUp() throws Exception {
		// Clears the app's static state so levels and caches from an earlier test don't leak into
		// this one.
		HomeJobsTest.resetApp();
		File dir = new File(Environment.getExternalStorageDirectory(), "Download");
		dir.mkdirs();
		// The file list shows these two files, with empty.pgn at row 0 and several.pgn at row 1;
		// the row argument of pickFile depends on this order.
		several = write(new File(dir, "several.pgn"), String.join("", GAMES));
		empty = write(new File(dir, "empty.pgn"), "");
	}

	private static File write(File file, String text) throws Exception {
		// ISO-8859-1 writes one byte per character, so the non-ASCII name takes one byte here but
		// two bytes in the UTF-8 files of scanOffsetsFindEveryGame.
		Files.write(file.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
		return file;
	}

	/** Cell 0, "select PGN": the files found are listed, and the pick comes back as request 12. */
	private static Intent pickFile(HomeActivity home, int row) {
		GridView grid = (GridView) home.findViewById(IdResources.gridview);
		// The cell opens a choice dialog that must offer exactly two entries; the second entry,
		// position 1, starts the file search.
		grid.performItemClick(null, 0, 0);
		AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(2, choice.getListView().getCount());
		choice.getListView().performItemClick(null, 1, 1);
		// Runs pending main-looper work so that the list activity has actually been started before
		// it is read.
		HomeJobsTest.idle();
		Intent list = shadowOf(home).getNextStartedActivityForResult().intent;
		// Removes the same intent from the plain started-activity queue, so the next intent read
		// there is the one the pick leads to.
		assertEquals(list, shadowOf(home).getNextStartedActivity());
		assertEquals(OpenPGNActivity.class.getName(), list.getComponent().getClassName());

		// The picker is built from the exact intent the home screen sent, so it lists what the
		// home screen found.
		OpenPGNActivity picker = Robolectric.buildActivity(OpenPGNActivity.class, list).setup().get();
		picker.getListView().performItemClick(null, row, row);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent picked = shadowOf(picker).getResultIntent();
		// Hands the picker's result to the home screen as if the picker had returned; the request
		// code comes from the recorded launch of list.
		shadowOf(home).receiveResult(list, Activity.RESULT_OK, picked);
		HomeJobsTest.idle();
		return picked;
	}

	@Test
	public void pickedFileIsScannedOpenedAndKeptAsLevel() throws Exception {
		HomeActivity home = HomeJobsTest.startHome();
		// Row 1 is several.pgn.
		Intent picked = pickFile(home, 1);
		assertEquals(several.getAbsolutePath(), picked.getStringExtra("FILE_NAME"));
		// The found files are cached in MyApplication.cacheMap under pgn_files, with each file
		// name under line1.
		List<Map> listed = (List<Map>) MyApplication.cacheMap.get("pgn_files");
		assertEquals("empty.pgn", listed.get(0).get("line1"));

		assertEquals(MainBoard.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// The picked file becomes a third level after the two levels the reset app starts with, so
		// it sits at index 2. Its name loses the .pgn extension, and the scan counted all three
		// games.
		GameFile level = MyApplication.gameFiles.get(2);
		assertEquals("several", level.fileName);
		assertEquals(3, level.totalGames);

		// The board plays the file's games, shares one with its players and date, and saves the
		// level when it stops.
		ActivityController<MainBoard> board = Robolectric.buildActivity(MainBoard.class).setup();
		// Sharing writes a board image into the media store; registering an output stream for that
		// URI gives the write somewhere to go, so the share can finish.
		shadowOf(board.get().getContentResolver()).registerOutputStream(
				Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), new ByteArrayOutputStream());
		shadowOf(board.get()).clickMenuItem(IdResources.share);
		// The share starts as a chooser, and the actual send intent is carried inside it as
		// EXTRA_INTENT.
		Intent send = shadowOf(board.get()).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
		// The text must join the first game's White name, result, Black name, event and date, all
		// taken from its PGN tags.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains("Alpha 1-0 Beta, Local 1, 2019.05.04"));
		// Stopping the board is what saves the level; the loader still holds one offset per game
		// afterwards.
		board.stop();
		assertEquals(3, MainController.pgnController.gameOffsets.size());

		// A second reset and start behave like a new process, so everything below comes only from
		// the saved levels.
		HomeJobsTest.resetApp();
		HomeJobsTest.startHome();
		assertEquals(3, MyApplication.gameFiles.size());
		GameFile kept = MyApplication.gameFiles.get(2);
		assertEquals(several.getAbsolutePath(), kept.filePath);
		assertEquals(3, kept.totalGames);
		// The level used last reopens by itself, reading with the saved offsets: no new scan.
		GameLoader loader = MainController.pgnController;
		// The loader's offsets equal the saved filePointers, which shows they were loaded rather
		// than found by a new scan.
		assertEquals(kept.filePointers, loader.gameOffsets);
		// Game numbers start at 1, so game 3 is Eps against Zeta with Black to move. Its solution
		// is the bare move Ra1, without the move number or the mate sign.
		loader.openGame(3);
		assertEquals("Eps", loader.state.pgn.white);
		assertEquals("Black", loader.state.sideToMove);
		assertEquals("Ra1", loader.state.solution);
	}

	@Test
	public void emptyFileIsRefusedAndNoFileSaysSo() throws Exception {
		HomeActivity home = HomeJobsTest.startHome();
		// Row 0 is empty.pgn.
		pickFile(home, 0);
		assertEquals(home.getString(StringResourceIds.pgn_is_empty, "empty.pgn"),
				ShadowToast.getTextOfLatestToast());
		// Text without a game is refused the same way.
		File notes = write(new File(several.getParentFile(), "notes.pgn"), "no games here\n");
		// loadFile is called directly with a path that never appeared in the list, so the same
		// refusal also covers files opened by path.
		home.loadFile(notes.getAbsolutePath());
		assertEquals(home.getString(StringResourceIds.pgn_is_empty, "notes.pgn"),
				ShadowToast.getTextOfLatestToast());
		// Neither refusal starts a board or adds a level; the app keeps its two starting levels.
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals(2, MyApplication.gameFiles.size());

		// No PGN on storage: a message and no list.
		several.delete();
		empty.delete();
		notes.delete();
		((GridView) home.findViewById(IdResources.gridview)).performItemClick(null, 0, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		HomeJobsTest.idle();
		assertEquals(home.getString(StringResourceIds.msg_no_pgn_found), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivityForResult());
	}

	/** A game whose FEN can't be read opens, and the analysis app's service gives no lines for it. */
	@Test
	public void unreadableFenOpensWithoutLines() throws Exception {
		AppStart.startServers();
		File bad = write(new File(several.getParentFile(), "bad.pgn"),
				"[Event \"Bad\"]\n[FEN \"this is no fen\"]\n\n1. e4 *\n\n");
		HomeActivity home = HomeJobsTest.startHome();
		home.loadFile(bad.getAbsolutePath());
		HomeJobsTest.idle();
		MainBoard board = Robolectric.buildActivity(MainBoard.class, shadowOf(home).getNextStartedActivity()).setup().get();
		HomeJobsTest.idle();
		// The board still binds the analysis service, which answers with an empty list for the FEN
		// it cannot parse, and the board keeps running.
		assertNotNull(board.analysisService);
		assertTrue(board.analysisService.getAnalysis().isEmpty());
		assertFalse(board.isFinishing());
	}

	/** Offsets of LF and CRLF files, named with or without a dot, start the games' lines in the file's encoding. */
	@Test
	public void scanOffsetsFindEveryGame() throws Exception {
		File crlf = new File(several.getParentFile(), "crlf.pgn");
		// The same games with CRLF endings, written in UTF-8. Every line is one byte longer and
		// each non-ASCII letter takes two bytes, so offsets counted in characters or in LF-only
		// lines would land in the middle of a line.
		Files.write(crlf.toPath(), String.join("", GAMES).replace("\n", "\r\n").getBytes(StandardCharsets.UTF_8));
		// A file with no extension shows that the scan doesn't depend on the .pgn suffix.
		File utf8 = new File(several.getParentFile(), "plain");
		Files.write(utf8.toPath(), String.join("", GAMES).getBytes(StandardCharsets.UTF_8));
		HomeActivity home = HomeJobsTest.startHome();
		for (File file : new File[] { several, crlf, utf8 }) {
			// pgnController is read again after each open, since each open gives it the offsets of
			// that file.
			MainController.getInstance().openPgn(file.getAbsolutePath(), true, 0, home, null);
			HomeJobsTest.idle();
			GameLoader loader = MainController.pgnController;
			assertEquals(3, loader.gameOffsets.size());
			// RandomAccessFile.readLine reads bytes up to an LF or a CR, so a correct byte offset
			// yields a line starting with the Event tag whatever the line ending.
			RandomAccessFile in = new RandomAccessFile(file, "r");
			for (long offset : loader.gameOffsets) {
				in.seek(offset);
				String line = in.readLine();
				assertTrue(file + " " + offset, line.startsWith("[Event "));
			}
			in.close();
			// Game 2 holds the non-ASCII White name, so decoding in the wrong charset fails the
			// name check.
			loader.openGame(2);
			assertEquals(2, loader.state.gameNumber);
			assertEquals("G\u00e4mma", loader.state.pgn.white);
			assertEquals("Local 2", loader.state.pgn.event);
		}
	}
}
