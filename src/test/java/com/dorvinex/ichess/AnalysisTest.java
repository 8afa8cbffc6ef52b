/*
 * Checks how the puzzle board judges a move that differs from the puzzle's by using
 * IAnalysisService lines such as "mate N pv ..." or "score S pv ...". From these tests, a line
 * whose first move is the one played makes it count when the line's sign favours the side that
 * moved, with signs taken from White's side. Setup and helpers come from BoardJobsTest. The tests
 * either run the real service after AppStart.startServers or put a Lines object in
 * board.analysisService so its answers are fixed.
 */
package com.dorvinex.ichess;

import static com.dorvinex.ichess.BoardJobsTest.board;
import static com.dorvinex.ichess.BoardJobsTest.grid;
import static com.dorvinex.ichess.BoardJobsTest.move;
import static com.dorvinex.ichess.BoardJobsTest.open;
import static com.dorvinex.ichess.BoardJobsTest.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.IBinder;

import com.dorvinex.ichess.ui.MainBoard;
import com.dorvinex.service.IAnalysisService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The analysis app's service and "analyze this", with the stand-in analysis app. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisTest {
	/**
	 * Level2 puzzle 3 starts here; both Ra8# and Rd8# mate, and this is the FEN that "analyze
	 * this" passes on.
	 */
	private static final String TWO_MATES = "6k1/5ppp/8/8/8/8/5PPP/R2R2K1 w - - 0 1";

	@Before
	public void setUp() throws Exception {
		// Reuses BoardJobsTest's setup, on which the shared static helpers such as board and
		// controller depend.
		new BoardJobsTest().setUp();
	}

	@Test
	public void secondMateIsAcceptedThroughTheService() throws Exception {
		AppStart.startServers();
		open("Level2", 3);
		IAnalysisService engine = board.analysisService;
		assertNotNull(engine);
		// Ra8# is not the puzzle's move: the service's lines accept it
		move("a1", "a8");
		assertTrue(toasted(StringResourceIds.msg_solved));
		assertEquals(1, grid()[2]);
		BoardJobsTest.await(1500);
		// leaving the board stops the engine and unbinds
		BoardJobsTest.controller.pause().stop();
		// After the board stops, the real service reports no lines.
		assertTrue(engine.getAnalysis().isEmpty());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size() > 0);
	}

	@Test
	public void longerWinningLineIsAnAlternative() throws Exception {
		AppStart.startServers();
		open("Level2", 3);
		board.analysisService = new Lines("mate 1 pv Rd8#", "mate 2 pv Ra8+ Rd8");
		move("a1", "a8");
		assertTrue(toasted(StringResourceIds.alternate_move));
		// An alternative move is not a solve: grid()[2] stays 0 and failed is not raised.
		assertEquals(0, grid()[2]);
		assertEquals(0, MainBoard.gameManager.failed);
		BoardJobsTest.await(1800);
		assertEquals(14, BoardJobsTest.at("a1"));
		// the analysis app is installed, so it is not offered
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void onlyLinesThatWinForTheMoverCount() throws Exception {
		open("Level1", 2);
		// Signs are from White's side, so "mate 3 pv Ne5" favours White and rejects Black's Ne5.
		// "score -2.5 pv Nxh2" favours Black and accepts Nxh2.
		board.analysisService = new Lines("mate -1 pv Nf2#", "mate 3 pv Ne5", "score -2.5 pv Nxh2");
		// Black to move: a line where White mates is no alternative
		move("g4", "e5");
		assertTrue(toasted(StringResourceIds.please_try_again));
		assertEquals(1, MainBoard.gameManager.failed);
		BoardJobsTest.await(1800);
		move("g4", "h2");
		assertTrue(toasted(StringResourceIds.alternate_move));
		assertEquals(1, MainBoard.gameManager.failed);
		BoardJobsTest.await(1800);
	}

	@Test
	public void analyzeThisOpensAnalysisBoardOrOffersTheApp() throws Exception {
		AppStart.startServers();
		// checkActivities(true) makes starting an unresolvable activity fail, which is why the
		// second half expects a dialog rather than a started activity.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		open("Level2", 3);
		// With the analysis app present, the context item starts its BoardActivity with the
		// current FEN.
		board.onContextItemSelected(new RoboMenuItem(IdResources.analyze_this));
		Intent analysis = shadowOf(board).getNextStartedActivity();
		assertEquals("com.dorvinex.analysis.ui.BoardActivity", analysis.getComponent().getClassName());
		assertEquals(TWO_MATES, analysis.getStringExtra("KEY_FEN"));
		assertNull(ShadowDialog.getLatestDialog());

		// without the analysis app it is offered instead
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.dorvinex.analysis");
		shadowOf(board).clickMenuItem(IdResources.analyze_this);
		assertNull(shadowOf(board).getNextStartedActivity());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/** A service whose lines are given. */
	static class Lines implements IAnalysisService {
		final List<String> lines;

		Lines(String... lines) {
			this.lines = Arrays.asList(lines);
		}

		public List<String> getAnalysis() {
			return lines;
		}

		public void analyze(String fen, int count, String goParams) {
		}

		public void stop() {
		}

		public void pause() {
		}

		public IBinder asBinder() {
			return null;
		}
	}
}
