package com.dorvinex.ichess.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvinex.common.notation.NotationController;
import com.dorvinex.ichess.GameFile;
import com.dorvinex.ichess.MyApplication;
import com.dorvinex.ichess.ui.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import chess.model.GameNode;
import io.github.wolfraam.chessgame.ChessGame;
import io.github.wolfraam.chessgame.move.Move;

/** Puzzles read by GameLoader: the bundled levels. */
@RunWith(RobolectricTestRunner.class)
public class GameLoaderTest {
	private HomeActivity home;

	@Before
	public void setUp() {
		home = Robolectric.buildActivity(HomeActivity.class).get();
		home.pgnManager = HomeManager.getInstance(home);
		MyApplication.gameFiles.clear();
		MainController.pgnController = null;
		MainController.debugEnabled = false;
	}

	private GameLoader openLevel(String path, int games) {
		GameFile level = new GameFile();
		level.filePath = path;
		level.fileName = MainController.fileBaseName(path);
		level.totalGames = games;
		level.detailsGrid = new byte[games];
		MyApplication.gameFiles.add(level);
		MyApplication.puzzleCount = MyApplication.gameFiles.size() - 1;
		MainController controller = MainController.getInstance();
		controller.currentFile = level;
		GameLoader loader = new GameLoader(controller, path, 1, false, home, null);
		MainController.pgnController = loader;
		return loader;
	}

	private static boolean mated(String fen) {
		ChessGame game = new ChessGame(fen);
		return game.isKingAttacked() && game.getLegalMoves().isEmpty();
	}

	/** The main line loaded into the notation, played to its end, mates. */
	private static void assertSolutionMates(String what) {
		NotationController.cursor.moveTo(99);
		assertTrue(what, mated(NotationController.cursor.currentNode().getFen()));
	}

	@Test
	public void bundledPuzzlesLoadInTurnAndTheirSolutionsMate() {
		String[][] levels = { { "/assets/Level1.pgn", "Rd8", "Nf2", "Qg8", "f8Q" },
				{ "/assets/Level2.pgn", "Qg2", "Qd8", "Rd8" } };
		for (String[] level : levels) {
			int games = level.length - 1;
			GameLoader loader = openLevel(level[0], games);
			loader.openGame(1);
			for (int n = 1; n <= games; n++) {
				BoardController state = loader.state;
				assertEquals(n, state.gameNumber);
				assertEquals(level[n], state.solution);
				GameNode start = NotationController.cursor.currentNode();
				assertEquals(state.pgn.fen, start.getFen());
				assertEquals(start.getToPlay() == 0 ? "White" : "Black", state.sideToMove);
				assertSolutionMates(level[0] + " " + n);
				if (n < games)
					loader.chooseNextGame();
			}
			// After the last puzzle the level starts again; going back returns to the last one.
			assertEquals(1, loader.chooseNextGame());
			assertTrue(loader.goBack());
			assertEquals(games, loader.state.gameNumber);
			assertEquals(level[games], loader.state.solution);
		}
		// Level 2 ends with a position of two mates, for the analysis to accept the other one.
		int mates = 0;
		ChessGame twoMates = new ChessGame(MainController.pgnController.state.pgn.fen);
		for (Move move : twoMates.getLegalMoves()) {
			ChessGame after = twoMates.clone();
			after.playMove(move);
			mates += mated(after.getFen()) ? 1 : 0;
		}
		assertEquals(2, mates);
	}
}
