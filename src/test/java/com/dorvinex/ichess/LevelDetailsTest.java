/*
 * Builds one level by hand, puts it first in MyApplication.gameFiles, and opens
 * LevelDetailsActivity on it through the FILE_NUM extra. The checks cover each cell's colour from
 * its detailsGrid value, the favourite mark, the tap result, the list returned for solving failed
 * puzzles, and the once-only tip. The last test goes the full round trip from a real board through
 * BoardJobsTest.open. It checks that a tapped solved puzzle reopens in review, and that a reset
 * grid is what the board saves and home start-up reloads.
 */
package com.dorvinex.ichess;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.GridView;
import android.widget.TextView;

import com.dorvinex.ichess.controller.GameLoader;
import com.dorvinex.ichess.controller.MainController;
import com.dorvinex.ichess.ui.LevelDetailsActivity;
import com.dorvinex.ichess.ui.MainBoard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Level details screen: one level with solved, failed, amber, untried and favourite puzzles. */
@RunWith(RobolectricTestRunner.class)
public class LevelDetailsTest {

	/**
	 * Index 0 in gameFiles, because resetApp empties the list before it is added.
	 */
	private GameFile level;

	@Before
	public void setUp() throws Exception {
		HomeJobsTest.resetApp();
		level = new GameFile();
		level.fileName = "Level1";
		level.filePath = "/assets/Level1.pgn";
		level.totalGames = 6;
		// solved, failed, solved after the solution was seen, untried, solved favourite, failed favourite
		level.detailsGrid = new byte[] { 1, 2, 3, 0, 11, 12 };
		MyApplication.gameFiles.add(level);
	}

	private LevelDetailsActivity open(int fileNum) {
		Intent intent = new Intent().putExtra("FILE_NUM", fileNum);
		LevelDetailsActivity details = Robolectric.buildActivity(LevelDetailsActivity.class, intent)
				.setup().get();
		HomeJobsTest.idle();
		return details;
	}

	private static TextView cell(Activity activity, int position) {
		GridView grid = (GridView) activity.findViewById(IdResources.gridview);
		// Passing null as convertView builds a fresh cell on every call.
		return (TextView) grid.getAdapter().getView(position, null, grid);
	}

	private static boolean background(Activity activity, TextView cell, int drawable) {
		Drawable expected = activity.getResources().getDrawable(drawable, null);
		// getDrawable returns a new object each time, so equality is judged by the shared constant
		// state of the same resource.
		return cell.getBackground().getConstantState() == expected.getConstantState();
	}

	@Test
	public void gridShowsColouredCellsAndTapReturnsNumber() {
		// one puzzle more than the scores held
		level.totalGames = 7;
		LevelDetailsActivity details = open(0);
		assertTrue(details.getTitle().toString().endsWith(" - Level1"));
		assertEquals(details.getString(StringResourceIds.tip_touch_to_load), ShadowToast.getTextOfLatestToast());
		GridView grid = (GridView) details.findViewById(IdResources.gridview);
		assertEquals(7, grid.getAdapter().getCount());

		assertTrue(background(details, cell(details, 0), DrawableResources.drawable_level_grid_green));
		assertTrue(background(details, cell(details, 1), DrawableResources.drawable_level_grid_red));
		assertTrue(background(details, cell(details, 2), DrawableResources.drawable_level_grid_amber));
		// An untried cell gets a colour drawable with colour 0 instead of a grid drawable.
		assertEquals(0, ((ColorDrawable) cell(details, 3).getBackground()).getColor());
		assertTrue(background(details, cell(details, 4), DrawableResources.drawable_level_grid_green));
		assertTrue(background(details, cell(details, 5), DrawableResources.drawable_level_grid_red));
		// Cell text is the 1-based puzzle number, so position 3 shows "4".
		assertEquals("4", cell(details, 3).getText().toString());
		// Index 3 of the compound drawables is the bottom one, where the favourite mark sits.
		assertNull(cell(details, 3).getCompoundDrawables()[3]);
		assertNotNull(cell(details, 4).getCompoundDrawables()[3]);
		// a favourite's cell reused for the unscored puzzle loses the mark
		assertNull(((TextView) grid.getAdapter().getView(6, cell(details, 4), grid)).getCompoundDrawables()[3]);
		// A tap returns the puzzle's number.
		grid.performItemClick(null, 2, 0);
		assertTrue(details.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
		assertEquals(3, shadowOf(details).getResultIntent().getIntExtra("INTENT_EXTRA_GAME_NO", -1));

		// The tip shows only once; an unknown level only shows the error.
		ShadowToast.reset();
		open(0);
		assertNull(ShadowToast.getTextOfLatestToast());
		details = open(1);
		assertEquals(details.getString(StringResourceIds.error_unknown), ShadowToast.getTextOfLatestToast());
		assertNull(details.findViewById(IdResources.gridview));
	}

	/** Opens the level, draws every cell, then asks to solve failed puzzles. */
	private LevelDetailsActivity solveFailed() {
		LevelDetailsActivity details = open(0);
		for (int i = 0; i < 6; i++) {
			cell(details, i);
		}
		shadowOf(details).clickMenuItem(IdResources.menu_solve_failed_puzzles);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		HomeJobsTest.idle();
		return details;
	}

	@Test
	public void solveFailedReturnsFailedNumbersOrNothing() {
		LevelDetailsActivity details = solveFailed();
		assertTrue(details.isFinishing());
		ArrayList<Integer> failed = shadowOf(details).getResultIntent()
				.getIntegerArrayListExtra("failed_puzzles");
		// Values 2 and 3 at positions 1 and 2, and 12 at position 5, give puzzles 2, 3 and 6. A
		// solve after seeing the solution and a failed favourite both count as failed.
		assertEquals(Arrays.asList(2, 3, 6), failed);

		// With no failed values left, a message dialog is shown instead and the activity stays
		// open.
		level.detailsGrid = new byte[] { 1, 0, 0, 0, 11, 0 };
		details = solveFailed();
		assertEquals(details.getString(StringResourceIds.msg_nothing_to_solve),
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertFalse(details.isFinishing());
	}

	/** From the board: a tapped solved puzzle opens in review; a reset clears the grid and is what the board saves. */
	@Test
	public void boardOpensTappedPuzzleAndSavesReset() throws Exception {
		// a solved puzzle reopens in review, entered once
		MainBoard board = BoardJobsTest.open("Level1", 3, 3);
		String review = "3/4 - " + board.getString(StringResourceIds.title_review) + " - Level1";
		assertEquals(review, board.getTitle().toString());
		// Saving the controller's state before the details screen opens gives the board a state to
		// return to when the result arrives.
		MainController.pgnController.saveState();
		board.openLevelDetails();
		Intent request = shadowOf(board).getNextStartedActivityForResult().intent;
		LevelDetailsActivity details = Robolectric.buildActivity(LevelDetailsActivity.class, request).setup().get();
		((GridView) details.findViewById(IdResources.gridview)).performItemClick(null, 2, 0);
		// The tapped position 2 comes back as puzzle 3. Because it is solved, the board stays in
		// review with the same title.
		shadowOf(board).receiveResult(request, Activity.RESULT_OK, shadowOf(details).getResultIntent());
		HomeJobsTest.idle();
		assertEquals(3, MainController.pgnController.state.gameNumber);
		assertTrue(GameLoader.flagged);
		assertEquals(review, board.getTitle().toString());

		// A second details screen built from the same request. Confirming the reset makes cell 2
		// show as untried.
		details = Robolectric.buildActivity(LevelDetailsActivity.class, request).setup().get();
		shadowOf(details).clickMenuItem(IdResources.menu_reset_bird_view);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		HomeJobsTest.idle();
		assertEquals(0, ((ColorDrawable) cell(details, 2).getBackground()).getColor());
		// Stopping the board saves its state. A fresh home start then reloads Level1 with four
		// zero bytes, one for each of its four puzzles.
		BoardJobsTest.controller.pause().stop();
		HomeJobsTest.resetApp();
		HomeJobsTest.startHome();
		assertArrayEquals(new byte[4], MyApplication.gameFiles.get(BoardJobsTest.index("Level1")).detailsGrid);
	}
}
