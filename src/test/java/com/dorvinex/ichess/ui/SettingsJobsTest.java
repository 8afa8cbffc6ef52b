/*
 * Tests the settings screen and how the board reacts to it, using BoardJobsTest to open levels
 * from the home screen and a local content server started once for the class. The full version is
 * on after each fresh start. Installing the paid analysis package and then opening a board turns
 * it off, which is what brings out the remove-ads purchase, the full-version preference and the
 * ads. Settings are changed while the board is paused and read back after resume, since that is
 * when the board picks them up. Purchases end in a billing error or an owned item, and the
 * verification server refuses the key, so nothing unlocks.
 */
package com.dorvinex.ichess.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvinex.common.ArrayResources;
import com.dorvinex.ichess.BoardJobsTest;
import com.dorvinex.ichess.IdResources;
import com.dorvinex.ichess.LoadCallback;
import com.dorvinex.ichess.MyApplication;
import com.dorvinex.ichess.StringResourceIds;
import com.dorvinex.ichess.controller.MainController;
import com.dorvinex.ichess.util.AppUtils;
import com.dorvinex.server.ContentServer;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Settings screen, remove-ads purchase, settings seen by the board. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server stays up for every test in the class; the purchase verification in these
        // tests goes to it.
        ContentServer.start();
    }

    /** A new process: full version on, as the app starts; no levels loaded yet. */
    @Before
    public void freshProcess() throws Exception {
        // Reuses the setup of BoardJobsTest, so each test starts from the same reset app with the
        // full version on.
        new BoardJobsTest().setUp();
    }

    /** The Play Store app is what makes purchases supported. */
    private static void installPlayStore() {
        PackageInfo store = new PackageInfo();
        // Only the presence of this package name in the package manager matters; no store code
        // runs.
        store.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
    }

    /** The paid analysis app: a board opened with it installed turns the full version off. */
    private static void installPaidAnalysisApp() {
        PackageInfo paid = new PackageInfo();
        // Only the installed package name is checked, and only when a board opens.
        paid.packageName = "com.dorvinex.analysis.paid";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(paid);
    }

    @Test
    public void settingsLoadWithoutRemoveAdsWhenPurchaseUnsupportedOrEnabled() {
        // the full version is on from the start: nothing to buy, even with the Play Store
        installPlayStore();
        MainSettings settings = Robolectric.buildActivity(MainSettings.class).setup().get();
        // The theme and hint preferences are always present; the full-version entry is absent
        // while the full version is on.
        assertNotNull(settings.findPreference("key_board_theme"));
        assertNotNull(settings.findPreference("key_hide_hint"));
        assertNull(settings.findPreference("key_full_version"));

        // off once a board finds the paid analysis app, but without the Play Store no purchase
        installPaidAnalysisApp();
        // Only opening a board checks for the paid app, so enabled stays true until this point.
        openBoard(0);
        assertFalse(MyApplication.enabled);
        // With the store package removed, the full-version entry stays hidden even though the full
        // version is now off.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.android.vending");
        settings = Robolectric.buildActivity(MainSettings.class).setup().get();
        assertNull(settings.findPreference("key_full_version"));
    }

    @Test
    public void removeAdsPurchaseEndsUnpaidAndVerificationIsRefused() throws Exception {
        installPlayStore();
        installPaidAnalysisApp();
        openBoard(0);
        MainSettings settings = Robolectric.buildActivity(MainSettings.class).setup().get();
        Preference removeAds = settings.findPreference("key_remove_ads");
        assertNotNull(removeAds);

        // The click starts a purchase that billing answers with an error, shown in a dialog whose
        // message begins with the purchasing error text.
        removeAds.getOnPreferenceClickListener().onPreferenceClick(removeAds);
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(message, message.startsWith(settings.getString(StringResourceIds.inapp_error_purchasing)));

        // a purchase key the verification server is asked about is refused: nothing unlocks
        settings.launchPurchase("remove_ads");
        // launchPurchase goes straight to verification. waitFor keeps idling the main looper until
        // the refusal toast appears, because the server's answer doesn't arrive within this call.
        StoreJobsTest.waitFor(() -> settings.getString(StringResourceIds.error_freedom)
                .equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the full version is still off, and the full-version entry is still
        // offered.
        assertFalse(MyApplication.enabled);
        assertNotNull(settings.findPreference("key_full_version"));
    }

    /** Opens the first level from the home screen at the given puzzle (its saved one for 0). */
    private static ActivityController<MainBoard> openBoard(int puzzle) {
        // BoardJobsTest.open leaves the started board in its static controller field, which is
        // returned here.
        BoardJobsTest.open("Level1", puzzle);
        return BoardJobsTest.controller;
    }

    private static void set(MainSettings settings, String key, Object value) {
        // Boolean values are set on a CheckBoxPreference and strings on a ListPreference; any
        // other preference or value type throws ClassCastException.
        Preference preference = settings.findPreference(key);
        if (value instanceof Boolean)
            ((CheckBoxPreference) preference).setChecked((Boolean) value);
        else
            ((ListPreference) preference).setValue((String) value);
    }

    @Test
    public void boardSettingsChangedTogetherShowOnTheBoardsResume() throws Exception {
        ActivityController<MainBoard> board = openBoard(1);
        // Before any change the board uses colour scheme 0, shows no coordinates and is seen from
        // White's side, where index 62 = 8 * 7 + 6 is g1 in the bottom row.
        assertEquals(0, board.get().boardView.getUiColor());
        assertFalse(board.get().boardView.showCoordinates);
        // the white king on g1, as White sees it
        assertEquals(16, board.get().boardView.state[62]);
        // Pausing first means the resume below runs the board's settings reload.
        board.pause();

        MainSettings settings = Robolectric.buildActivity(MainSettings.class).setup().get();
        set(settings, "key_color", "2");
        set(settings, "key_coordinates", true);
        set(settings, "key_board_rotation", "1");
        set(settings, "key_hide_hint", true);
        set(settings, "key_board_theme", "1");
        // A single resume applies all five changes.
        board.resume();

        MainBoard shown = board.get();
        assertEquals(2, shown.boardView.getUiColor());
        assertEquals(Color.parseColor(AppUtils.backgroundColors[2]),
                ((ColorDrawable) shown.findViewById(IdResources.boardLayout).getBackground()).getColor());
        assertTrue(shown.boardView.showCoordinates);
        // Rotation 1 flips the board, so g1 moves from index 62 to index 1 (row 0, column 1).
        assertEquals(16, shown.boardView.state[1]);
        assertEquals(View.GONE, shown.findViewById(IdResources.btnHint).getVisibility());
        // The settings screen sets a sett_changed flag in the default preferences when values
        // change.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("sett_changed", false));
        // the theme can only change before the content view: the board relaunches in the dark one
        assertTrue(shown.isFinishing());
        // The relaunch uses the intent the finishing board started.
        MainBoard relaunched = Robolectric.buildActivity(MainBoard.class,
                shadowOf(shown).getNextStartedActivity()).setup().get();
        assertEquals(LoadCallback.Theme_MyTheme_Dark, (int) shadowOf(relaunched).callGetThemeResId());
    }

    @Test
    public void flowAndSoundSettingsChangeThePlayOnResume() throws Exception {
        int[] players = new int[1];
        // Counts MediaPlayer instances as they are created, so zero means no sound was set up.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players[0]++);
        // puzzle 3 is a mate in two: Qd5-g8+ Rxg8 Nh6-f7#
        ActivityController<MainBoard> board = openBoard(3);
        board.pause();
        MainSettings settings = Robolectric.buildActivity(MainSettings.class).setup().get();
        set(settings, "key_multi_move", false);
        set(settings, "key_auto_next", true);
        set(settings, "key_sound", false);
        board.resume();

        // without multi-move the first right move solves it, silently, and the next puzzle follows
        BoardJobsTest.move("d5", "g8");
        // detailsGrid[2] of the current level reads 1 once the single move counts as the solve.
        assertEquals(1, MyApplication.gameFiles.get(MyApplication.currentFileIndex).detailsGrid[2]);
        // Auto-next moves on after a delay; waiting 1.6 s lets it run and load puzzle 4.
        BoardJobsTest.await(1600);
        assertEquals(4, MainController.pgnController.state.gameNumber);
        // No player was created, so the sound setting was respected.
        assertEquals(0, players[0]);

        // sound on again: solving puzzle 4 (f7-f8=Q) plays a sound
        board.pause();
        set(settings, "key_sound", true);
        board.resume();
        BoardJobsTest.move("f7", "f8");
        // Reaching the last rank opens a promotion choice; item 0 completes the f8=Q move, and
        // idling then lets the solve play its sound.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, players[0]);
        // Lets the board's delayed step finish inside this test, so it doesn't run into the next
        // one.
        BoardJobsTest.await(1600);
    }

    @Test
    public void pieceStyleChosenInTheDialogIsTheOneTheBoardDraws() {
        MainSettings settings = Robolectric.buildActivity(MainSettings.class).setup().get();
        ListView list = settings.getListView();
        // Finds the piece-style row in the settings list by identity and clicks it, which opens
        // the style dialog.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) == settings.findPreference("key_piece"))
                list.performItemClick(null, i, i);

        // the dialog is drawn, then a style is tapped
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Advancing the looper by 100 ms lets the dialog lay out its rows, so getChildCount counts
        // them all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String[] styles = settings.getResources().getStringArray(ArrayResources.array_piece_styles);
        ListView rows = dialog.getListView();
        assertEquals(styles.length, rows.getChildCount());
        TextView chosen = (TextView) rows.getChildAt(0);
        assertEquals(styles[0], chosen.getText().toString());
        // Row 0, the style in use before the pick, is shown in bold.
        assertEquals(Typeface.BOLD, chosen.getTypeface().getStyle());
        shadowOf(dialog).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping a row closes the dialog and stores that row's index, as a string, under
        // key_piece.
        assertFalse(dialog.isShowing());
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(settings).getString("key_piece", null));

        // the board then draws the White king (on g1) as the outline symbol, not the solid one
        MainBoard board = openBoard(1).get();
        Canvas canvas = new Canvas(Bitmap.createBitmap(board.boardView.getWidth(), board.boardView.getHeight(),
                Bitmap.Config.ARGB_8888));
        board.boardView.draw(canvas);
        // All drawn text is joined, so the check finds the outline king glyph wherever it was
        // drawn.
        String drawn = "";
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++)
            drawn += shadowOf(canvas).getDrawnTextEvent(i).text;
        assertTrue(drawn, drawn.contains("\u2654"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void adsShowOnlyOnceThePaidAnalysisAppTurnsTheFullVersionOff() throws Exception {
        ActivityController<MainBoard> board = openBoard(0);
        // the home screen's billing setup answered, so ads are set up, but the full version is on
        assertTrue(MyApplication.debugMode);
        assertEquals(View.GONE, board.get().findViewById(IdResources.ad_ref).getVisibility());
        // The score card needs an int array under KEY_SCORE; six zeros are enough to build it.
        Intent card = new Intent(board.get(), ScoreCardActivity.class).putExtra("KEY_SCORE", new int[6]);
        assertEquals(View.GONE, Robolectric.buildActivity(ScoreCardActivity.class, card).setup().get()
                .findViewById(IdResources.ad).getVisibility());
        // The first board is fully torn down before the second one opens.
        board.pause().stop().destroy();

        installPaidAnalysisApp();
        board = openBoard(0);
        assertFalse(MyApplication.enabled);
        // Once enabled is false, the ad views of both the board and the score card are shown.
        assertEquals(View.VISIBLE, board.get().findViewById(IdResources.ad_ref).getVisibility());
        assertEquals(View.VISIBLE, Robolectric.buildActivity(ScoreCardActivity.class, card).setup().get()
                .findViewById(IdResources.ad).getVisibility());
    }
}
