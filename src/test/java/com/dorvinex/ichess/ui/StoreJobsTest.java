/*
 * Runs the store flow against a local content server started once for the class. The home screen's
 * manager fetches the catalogue, InAppListActivity lists the packs, buying goes through billing,
 * and an owned pack's result returns to the home screen, which downloads and unpacks it and keeps
 * it as an encrypted level. Each test resets the static app state so the catalogue, prices and
 * levels load fresh. Much of the work finishes on other threads, so waitFor polls a condition
 * while draining the main looper, and waitForStarted uses it to find one particular started
 * activity. The failure cases check the toasts shown when the server can't be reached or a
 * download is broken, missing or aimed outside the files directory.
 */
package com.dorvinex.ichess.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvinex.common.billing.util.IabHelper;
import com.dorvinex.ichess.GameFile;
import com.dorvinex.ichess.HomeJobsTest;
import com.dorvinex.ichess.IdResources;
import com.dorvinex.ichess.MyApplication;
import com.dorvinex.ichess.R;
import com.dorvinex.ichess.StringResourceIds;
import com.dorvinex.ichess.nic.Keys;
import com.dorvinex.server.ContentServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Store catalogue, billing stand-in, pack download and encrypted packs. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server stays up for all tests in the class, serving the catalogue, the packs and the
        // verification answers.
        ContentServer.start();
    }

    /** Each test starts like a new process: no cached catalogue, prices, levels or home manager. */
    @Before
    public void freshProcess() throws Exception {
        HomeJobsTest.resetApp();
        // Clearing the string cache and the fallback price makes the catalogue and prices load
        // again.
        MyApplication.stringCacheMap.clear();
        MyApplication.fallbackPrice = null;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 60 s with a failed assertion instead of hanging.
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Sleeping lets background threads progress; idling then runs whatever they posted to
            // the main looper before the condition is checked again.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Intent waitForStarted(Activity activity, Class<?> target) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Activities started before the target are read and dropped, so later reads won't see
            // them; the one-element array carries the match out of the lambda.
            Intent next = shadowOf(activity).getNextStartedActivity();
            while (next != null && !next.getComponent().getClassName().equals(target.getName())) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            found[0] = next;
            return next != null;
        });
        return found[0];
    }

    /** "More tactics": the catalogue is fetched from the content server and the store opens. */
    private InAppListActivity openStore(HomeActivity home) throws Exception {
        // Fetches the catalogue and then starts the store activity, which may happen after this
        // call returns.
        home.pgnManager.startInAppCheck(home);
        Intent intent = waitForStarted(home, InAppListActivity.class);
        return Robolectric.buildActivity(InAppListActivity.class, intent).setup().get();
    }

    private static View row(InAppListActivity store, int position) {
        ListView list = store.findViewById(IdResources.icListInApp);
        // Builds the row view straight from the adapter without laying out the list, so any
        // position can be checked.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void catalogueListsPacksWithCataloguePriceOrPurchased() throws Exception {
        // Billing reports queen_pack as owned; it is row 1 of the catalogue.
        IabHelper.setOwnedForTest("queen_pack");
        InAppListActivity store = openStore(Robolectric.buildActivity(HomeActivity.class).setup().get());

        View first = row(store, 0);
        assertEquals("Quick Mates", text(first, IdResources.tvInAppPGN));
        assertEquals("Mate in one with a rook.", text(first, IdResources.tvPGNDescription));
        // The extra info is formatted from the pack's game count, passed as a long, and its level
        // name.
        assertEquals(store.getString(StringResourceIds.pgn_extra_info, 3L, "Easy"),
                text(first, IdResources.tvPGNExtraInfo));
        // billing has no prices here, so the catalogue's price shows
        assertEquals(store.getString(StringResourceIds.buy, "0.99"), text(first, IdResources.btnBuy));
        assertEquals(store.getString(StringResourceIds.purchased), text(row(store, 1), IdResources.btnBuy));
    }

    @Test
    public void buyEndsUnpaidWithThePurchaseError() throws Exception {
        InAppListActivity store = openStore(Robolectric.buildActivity(HomeActivity.class).setup().get());

        // Row 0's pack isn't owned, so the buy goes to billing, which ends it with an error
        // dialog; the store stays open and doesn't count the pack as purchased.
        row(store, 0).findViewById(IdResources.btnBuy).performClick();

        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(message, message.startsWith("Error: Error purchasing: InAppResult"));
        assertFalse(store.isFinishing());
        assertFalse(store.purchasedIds.contains("mates_pack"));
    }

    @Test
    public void verificationOfAnOwnedProductIsRefused() throws Exception {
        IabHelper.setOwnedForTest("queen_pack");
        InAppListActivity store = openStore(Robolectric.buildActivity(HomeActivity.class).setup().get());

        // billing answers "already owned", so the purchase goes to the verification server
        store.buyItem(1);
        // Buying an owned pack shows billing's already-owned message and then asks the
        // verification server, whose refusal arrives later as a toast.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .contains("Item already owned"));

        waitFor(() -> store.getString(StringResourceIds.error_freedom).equals(latestToast()));
        assertFalse(store.isFinishing());
    }

    @Test
    public void serverDownShowsErrorInapp() throws Exception {
        char[] serverUrl = Keys.baseUrl;
        // Nothing is expected to answer at this local address, so the catalogue fetch fails.
        Keys.baseUrl = "http://localhost:1/".toCharArray();
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            home.pgnManager.startInAppCheck(home);
            waitFor(() -> home.getString(R.string.error_inapp).equals(latestToast()));
            // A failed fetch leaves no catalogue cached under INAPP_JSON.
            assertEquals(null, MyApplication.cacheMap.get("INAPP_JSON"));
        } finally {
            // Restores the address so that later tests in the same process reach the content
            // server again.
            Keys.baseUrl = serverUrl;
        }
    }

    @Test
    public void ownedPackReturnsToHomeDownloadsEncryptedAndOpensAsLevel() throws Exception {
        IabHelper.setOwnedForTest("queen_pack");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        InAppListActivity store = openStore(home);

        // The Buy button of an owned pack finishes the store at once with RESULT_OK and the pack's
        // catalogue entry, whose path is the zip name.
        row(store, 1).findViewById(IdResources.btnBuy).performClick();
        assertTrue(store.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());
        Intent result = shadowOf(store).getResultIntent();
        assertEquals("queen_pack.zip", ((Map) result.getSerializableExtra("JSON")).get("path"));

        // Calls the home screen's result handler directly with request code 13 for the store's
        // return. The download and unpacking then run in the background until the board is
        // started.
        home.onActivityResult(13, Activity.RESULT_OK, result);
        Intent board = waitForStarted(home, MainBoard.class);

        assertNotNull(board);
        File files = home.getFilesDir();
        // The kept level is the encrypted file, named after the pack with .pgn.7za appended.
        String level = new File(files, "queen_pack.pgn.7za").getPath();
        GameFile file = MyApplication.gameFiles.get(MyApplication.gameFiles.size() - 1);
        assertTrue(new File(file.filePath).getPath().equals(level));
        assertEquals(2, file.totalGames);
        assertEquals("queen_pack.png", file.icon);
        // only the encrypted copy stays, beside the pack's icon
        assertFalse(new File(files, "queen_pack.pgn").exists());
        assertFalse(new File(files, "queen_pack.zip").exists());
        assertFalse(new File(level + ".dcr").exists());
        assertTrue(new File(files, "queen_pack.png").exists());
        // The readable event name must not appear in the stored bytes, which shows the level is
        // kept encrypted.
        assertFalse(new String(Files.readAllBytes(new File(level).toPath()), StandardCharsets.ISO_8859_1)
                .contains("Queen Mates"));
        // its home cell is as high as a bundled level's, with the pack's icon
        GridView grid = (GridView) home.findViewById(IdResources.gridview);
        // Cell 0 of the grid is the select-PGN cell, so the level at index size - 1 is drawn in
        // cell size.
        View cell = grid.getAdapter().getView(MyApplication.gameFiles.size(), null, grid);
        cell.measure(View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        // 96 dp converted to pixels with the display density and rounded.
        assertEquals(Math.round(96 * home.getResources().getDisplayMetrics().density), cell.getMeasuredHeight());
        // Idles so any posted icon load has run before the drawable is read.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView icon = (ImageView) cell.findViewById(IdResources.pgnFile);
        // the downloaded icon, not the placeholder
        assertEquals(BitmapFactory.decodeFile(new File(files, "queen_pack.png").getPath()).getWidth(),
                ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());

        // the pack plays: its first puzzle shows and Qe1-e8 solves it
        MainBoard shown = Robolectric.buildActivity(MainBoard.class, board).setup().get();
        // The title starts with the puzzle number over the pack's two games.
        assertTrue(shown.getTitle().toString().startsWith("1/2 - "));
        // Value 15 at index 60 (row 7, column 4, which is e1) and later at index 4 (row 0, column
        // 4, which is e8) follows the queen across the move.
        assertEquals(15, shown.boardView.state[60]);
        int solved = MainBoard.gameManager.solved;
        // Two touches, file 4 rank 7 and then file 4 rank 0, pick up the piece on e1 and move it
        // to e8.
        shown.onBoardTouch(4, 7);
        shown.onBoardTouch(4, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15, shown.boardView.state[4]);
        assertEquals(solved + 1, MainBoard.gameManager.solved);
        // the board's timer goes to review 1.3 s after the solve: let it end inside this test
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void brokenZipMissingPackOrPathLeavingFilesShowsErrorUnknown() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        String error = home.getString(StringResourceIds.error_unknown);

        // A file that is not a zip can't be unpacked, so the download ends in the unknown-error
        // toast.
        home.pgnManager.startDownload("ver.txt", "ver.png", 15L, "pgn");
        waitFor(() -> error.equals(latestToast()));

        // Resetting the toast record makes each wait see a new toast rather than the earlier one
        // with the same text.
        ShadowToast.reset();
        // A pack the server doesn't have ends in the same toast.
        home.pgnManager.startDownload("missing_pack.zip", "missing_pack.png", 100L, "pgn");
        waitFor(() -> error.equals(latestToast()));

        // a pack path that leaves the files directory (the server still finds the pack in its own
        // data folder) is refused before anything is written there
        File outside = new File(home.getFilesDir().getParentFile(), "data");
        outside.mkdirs();
        ShadowToast.reset();
        // The ../ path would resolve into the data folder beside the files directory; the download
        // is refused, and no zip appears there.
        home.pgnManager.startDownload("../data/queen_pack.zip", "queen_pack.png", 582L, "pgn");
        waitFor(() -> error.equals(latestToast()));
        assertFalse(new File(outside, "queen_pack.zip").exists());
    }
}
