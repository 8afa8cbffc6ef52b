/*
 * Runs home-screen jobs through the real activity and menus: opening levels, sorting, removing,
 * the score card, the about dialog, the version check and the progress dialogs. resetApp is shared
 * with the other test classes. It makes AsyncTask work run on the calling thread and clears the
 * app's statics and level lists. It leaves preferences and the database alone, so a later
 * startHome reads what an earlier run saved, and the restart checks rely on that. addLevel writes
 * level rows through MainController's insert into the database that home start-up loads.
 */
package com.dorvinex.ichess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvinex.common.billing.util.IabHelper;
import com.dorvinex.ichess.controller.GameLoader;
import com.dorvinex.ichess.controller.HomeManager;
import com.dorvinex.ichess.controller.MainController;
import com.dorvinex.ichess.db.DatabaseHelper;
import com.dorvinex.ichess.ui.HomeActivity;
import com.dorvinex.ichess.ui.MainBoard;
import com.dorvinex.ichess.ui.ScoreCardActivity;
import com.dorvinex.server.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

/** Home screen jobs, run from the launcher as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		resetApp();
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// No version check unless a test asks for one.
		prefs.edit().putLong("last_version_check", System.currentTimeMillis()).commit();
	}

	/**
	 * Clears what a restarted process would not have (its flags back to their start values) and
	 * what an earlier test marked owned at the store; tasks run inline.
	 */
	public static void resetApp() throws Exception {
		// With this executor, background work runs inline on the calling thread, so its results
		// only wait on the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// HomeManager's instance field is private and static, so it is reached by reflection and
		// set with a null target.
		Field instance = HomeManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		MainController.instance = null;
		MainController.pgnController = null;
		GameLoader.flagged = false;
		MainBoard.instance = null;
		MainBoard.gameManager = null;
		MyApplication.gameFiles.clear();
		MyApplication.cacheMap.clear();
		MyApplication.enabled = true;
		MyApplication.debugMode = false;
		IabHelper.setOwnedForTest();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static HomeActivity startHome() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle();
		return home;
	}

	/** Adds a user level through the app's own insert. */
	static void addLevel(String path, int games) {
		SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		// new byte[games] gives a zeroed score grid, one byte per puzzle, which the screens read
		// as untried.
		MainController.getInstance().insertPgnDetails(games, path, new ArrayList<Long>(), 0, db, 0,
				new byte[games], 1, "pgn_default");
		db.close();
	}

	private static String levelNames() {
		StringBuilder names = new StringBuilder();
		for (GameFile file : MyApplication.gameFiles) {
			names.append(file.fileName).append(' ');
		}
		// trim drops the trailing space, and an empty list gives "".
		return names.toString().trim();
	}

	@Test
	public void openLevelOpensBoardAndReopensAfterRestart() throws Exception {
		addLevel("/sdcard/Alpha.pgn", 2);
		addLevel("/sdcard/Gone", 2);
		HomeActivity home = startHome();
		GridView grid = (GridView) home.findViewById(IdResources.gridview);
		// Two bundled levels plus the two added here, plus the extra cell at position 0.
		assertEquals("more cell plus four levels", 5, grid.getAdapter().getCount());

		// A level whose file is gone only shows a toast.
		grid.performItemClick(null, 4, 0);
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals(home.getString(StringResourceIds.pgn_not_found_1, "/sdcard/Gone"),
				ShadowToast.getTextOfLatestToast());

		grid.performItemClick(null, 2, 0);
		Intent board = shadowOf(home).getNextStartedActivity();
		assertEquals(MainBoard.class.getName(), board.getComponent().getClassName());
		assertEquals("/assets/Level2.pgn", prefs.getString("last_used", null));
		assertEquals(1, MyApplication.currentFileIndex);

		// The stored last_used survives resetApp, so the restarted home opens that level's board
		// by itself.
		resetApp();
		HomeActivity restarted = startHome();
		Intent reopened = shadowOf(restarted).getNextStartedActivity();
		assertEquals(MainBoard.class.getName(), reopened.getComponent().getClassName());
		assertEquals("Level2", MainController.getInstance().currentFile.fileName);
	}

	@Test
	public void sortOrderIsAppliedAndKept() throws Exception {
		addLevel("/sdcard/Alpha.pgn", 2);
		HomeActivity home = startHome();
		assertEquals("Level1 Level2 Alpha", levelNames());

		shadowOf(home).clickMenuItem(IdResources.menu_sort_by);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(3, dialog.getListView().getCount());
		assertEquals(0, dialog.getListView().getCheckedItemPosition());
		// Option 1 orders the levels by name here. The dialog closes and the level list is
		// re-sorted at once.
		dialog.getListView().performItemClick(null, 1, 1);
		assertFalse(dialog.isShowing());
		assertEquals("Alpha Level1 Level2", levelNames());
		// The chosen order is stored under home_sort and applied again at the next start.
		assertEquals(1, prefs.getInt("home_sort", 0));

		resetApp();
		home = startHome();
		assertEquals("Alpha Level1 Level2", levelNames());

		// Choosing the current order only closes the dialog.
		shadowOf(home).clickMenuItem(IdResources.menu_sort_by);
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(1, dialog.getListView().getCheckedItemPosition());
		dialog.getListView().performItemClick(null, 1, 1);
		assertFalse(dialog.isShowing());
		assertEquals(1, prefs.getInt("home_sort", 0));
	}

	@Test
	public void longPressRemoveDeletesLevel() throws Exception {
		HomeActivity home = startHome();
		GridView grid = (GridView) home.findViewById(IdResources.gridview);
		// Long-pressing position 1 targets the first level, Level1, and the context item then
		// removes it, from the database too.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 0);
		home.onContextItemSelected(new RoboMenuItem(IdResources.remove_icon));
		assertEquals("Level2", levelNames());
		assertEquals(2, grid.getAdapter().getCount());
		resetApp();
		startHome();
		assertEquals("Level2", levelNames());
	}

	@Test
	public void scoreCardShowsProgressRewardsAndResets() {
		MainController.saveProgress(RuntimeEnvironment.getApplication(), 3, 1, 1, 4, 5, "");
		HomeActivity home = startHome();
		shadowOf(home).clickMenuItem(IdResources.scorecard);
		Intent intent = shadowOf(home).getNextStartedActivity();

		ScoreCardActivity card = Robolectric.buildActivity(ScoreCardActivity.class, intent).setup().get();
		// Attempted, solved, failed, hints; 3 solved, 1 hint, 1 failed: 30 - 5 - 5 of 4 puzzles * 10.
		assertEquals("5 3 1 1 20/40 50%", text(card, IdResources.tvAttemptedValue, IdResources.tvSolvedValue,
				IdResources.tvFailedValue, IdResources.tvHintsValue, IdResources.tvTotalScoreValue, IdResources.tvPercent));
		assertEquals(card.getString(StringResourceIds.reward_club_player), text(card, IdResources.tvYouMustBe));

		// Bands by truncated percent: below 50, 50-74, 75-89, 90-99, 100, above.
		int[][] cases = { { 49, 100 }, { 50, 100 }, { 3, 4 }, { 9, 10 }, { 7, 7 } };
		int[] rewards = { StringResourceIds.reward_more_practice, StringResourceIds.reward_club_player,
				StringResourceIds.reward_strong_master, StringResourceIds.reward_gm, StringResourceIds.reward_vishy };
		for (int i = 0; i < cases.length; i++) {
			assertEquals(card.getString(rewards[i]), card.getRewardMessage(cases[i][0], cases[i][1]));
		}
		assertEquals("", card.getRewardMessage(8, 7));

		// Reset: nothing tried, so nothing divides by zero.
		shadowOf(card).clickMenuItem(IdResources.reset_score);
		assertEquals("0 0/0", text(card, IdResources.tvAttemptedValue, IdResources.tvTotalScoreValue));
		assertEquals("", text(card, IdResources.tvYouMustBe));
		assertEquals(0, prefs.getInt("solved", -1));
		assertEquals(0, prefs.getInt("attempts", -1));
		assertEquals(0, MainController.getInstance().solved);
		assertFalse(card.isFinishing());
		// After a reset the card closes itself after a delay, so the looper clock must advance
		// before it is finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(card.isFinishing());
	}

	private static Intent clickAbout(HomeActivity home, int button) {
		// Opens the about dialog anew each time, presses one button and returns the activity it
		// started, or null.
		shadowOf(home).clickMenuItem(IdResources.help_about);
		AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
		about.getButton(button).performClick();
		idle();
		assertFalse(about.isShowing());
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void aboutDialogRatesAndSendsFeedback() {
		HomeActivity home = startHome();
		Intent rate = clickAbout(home, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// The rating link names the app by its package in the id query parameter.
		assertEquals(home.getPackageName(), rate.getData().getQueryParameter("id"));
		Intent mail = clickAbout(home, AlertDialog.BUTTON_NEUTRAL);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(
				com.dorvinex.ichess.util.AppUtils.getAppVersion(home)));
		assertNull(clickAbout(home, AlertDialog.BUTTON_NEGATIVE));
	}

	@Test
	public void versionCheckFlagsNewPacksOncePerDay() throws Exception {
		ContentServer.start();
		prefs.edit().remove("last_version_check").putLong("online_pgn_version", 1)
				.putBoolean("new_pgn_available", false).commit();
		File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "iap.dat");
		cached.createNewFile();

		HomeActivity home = startHome();
		assertTrue(prefs.getBoolean("new_pgn_available", false));
		assertEquals(2, prefs.getLong("online_pgn_version", 0));
		assertFalse(cached.exists());
		GridView grid = (GridView) home.findViewById(IdResources.gridview);
		// Cell 0 is the extra cell. Its icon switches to the new-packs drawable once the flag is
		// set.
		ImageView more = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(IdResources.pgnFile);
		assertEquals(DrawableResources.pgn_more_new,
				shadowOf(((BitmapDrawable) more.getDrawable()).getBitmap()).getCreatedFromResId());

		// A second start the same day asks nothing.
		prefs.edit().putLong("online_pgn_version", 1).putBoolean("new_pgn_available", false).commit();
		startHome();
		assertFalse(prefs.getBoolean("new_pgn_available", true));
	}

	/** Messages 3 and 4 show and remove dialogs 3 to 7; each one's cancel removes it too. */
	@Test
	public void progressDialogsShowUpdateAndCancel() {
		HomeActivity home = startHome();
		home.startViewer(0);
		// Dialogs 6 and 7 are progress dialogs. Message 5 with arg1 of 40 sets their progress,
		// against a maximum of 100.
		for (int id = 3; id <= 7; id++) {
			HomeManager.notifyProgress(id);
			idle();
			Dialog dialog = shadowOf(home).getDialogById(id);
			assertTrue("dialog " + id, dialog.isShowing());
			if (id >= 6) {
				Message.obtain(HomeActivity.handler, 5, 40, 0).sendToTarget();
				idle();
				assertEquals(40, ((ProgressDialog) dialog).getProgress());
				assertEquals(100, ((ProgressDialog) dialog).getMax());
			}
			dialog.cancel();
			idle();
			assertFalse("dialog " + id, dialog.isShowing());
			// Cancelling also drops the dialog from the activity, so the next notifyProgress
			// creates a fresh one.
			assertNull("dialog " + id, shadowOf(home).getDialogById(id));

			HomeManager.notifyProgress(id);
			idle();
			assertTrue("dialog " + id, shadowOf(home).getDialogById(id).isShowing());
			HomeManager.notifyDone(id);
			idle();
			assertNull("dialog " + id, shadowOf(home).getDialogById(id));
		}
	}

	private static String text(Activity activity, int... ids) {
		StringBuilder texts = new StringBuilder();
		for (int id : ids) {
			// Each text is added with a leading space, and substring(1) drops the first one.
			// Calling with no ids would throw, because it takes substring(1) of an empty string.
			texts.append(' ').append(((TextView) activity.findViewById(id)).getText());
		}
		return texts.substring(1);
	}
}
