/*
 * Opens GamesBrowserActivity on PGN files written to a temporary folder, or served over HTTP, and
 * checks the game list that GameStore fills in the background in batches. waitForGames polls the
 * static games field while idling the main looper. The tests cover batch loading, the row texts,
 * the pick and back results, the recent list handed to FileBrowserActivity, the kept scroll
 * position, and downloading a URL before listing it.
 */
package com.dorvinex.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dorvinex.common.Ids;
import com.dorvinex.common.core.GameStore;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/** The games browser's jobs, run as a caller opens it, on PGN files made here. */
@RunWith(RobolectricTestRunner.class)
public class GamesBrowserTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ActivityController<GamesBrowserActivity> controller;
    private GamesBrowserActivity activity;
    private ListView list;

    @Before
    public void forgetGames() {
        // games is static, so without this reset a previous test's headers could satisfy
        // waitForGames at once.
        GamesBrowserActivity.games = null;
    }

    /** n games; every fifth has no Event tag, so only its tags after the move text start it. */
    private static String games(int n) {
        StringBuilder pgn = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // Games with i % 5 == 4 get no Event tag. When n is a multiple of 5, the last game is
            // one of them.
            if (i % 5 != 4)
                pgn.append("[Event \"E").append(i).append("\"]\n");
            pgn.append("[White \"W").append(i).append("\"]\n[Black \"B").append(i).append("\"]\n")
                    .append("[Date \"2001.01.0").append(i % 9 + 1).append("\"]\n[Result \"1-0\"]\n\n")
                    .append("1. e4 e5\n2. Qh5 Nc6 1-0\n\n");
        }
        return pgn.toString();
    }

    private File pgn(String name, int n) throws IOException {
        File file = tmp.newFile(name);
        FileWriter writer = new FileWriter(file);
        writer.write(games(n));
        writer.close();
        return file;
    }

    private void open(String path, int currentGame) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GamesBrowserActivity.class)
                .putExtra("KEY_FILE_PATH", path);
        if (currentGame >= 0)
            intent.putExtra("KEY_CURRENT_GAME_NO", currentGame);
        controller = Robolectric.buildActivity(GamesBrowserActivity.class, intent).setup();
        activity = controller.get();
        list = (ListView) activity.findViewById(Ids.mcaListGames);
    }

    /** Lets the background loads and the UI thread run until the list shows count games. */
    private void waitForGames(int count) throws InterruptedException {
        // Runs up to 500 rounds of idle plus a 10 ms sleep, about five seconds, stopping once the
        // adapter exists and the header count matches. The assert below reports a timeout as a
        // wrong count.
        for (int i = 0; i < 500 && !(list.getAdapter() != null && GamesBrowserActivity.games.headers.size() == count); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, GamesBrowserActivity.games.headers.size());
    }

    private String row(int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int background(int position) {
        // The current game's row has a non-transparent ColorDrawable background; other rows are
        // transparent.
        return ((ColorDrawable) list.getAdapter().getView(position, null, list).getBackground()).getColor();
    }

    @Test
    public void listsGamesInBatchesAndPickReturnsTheGame() throws Exception {
        // Rounds batchSize + 10 down to a multiple of 5, so the total exceeds one batch by at
        // least 6 and the last game has no Event tag. For example, a batchSize of 48 gives 48 + 10
        // - 3 = 55.
        int total = GameStore.batchSize + 10 - GameStore.batchSize % 5;
        String path = pgn("many.pgn", total).getPath();
        open(path, -1);
        // Only the first batch of headers is loaded, yet the adapter already counts every game;
        // rows not yet loaded read "n. Loading…".
        waitForGames(GameStore.batchSize);
        assertEquals(total, list.getAdapter().getCount());
        assertEquals("many.pgn", activity.getTitle().toString());
        // Game numbers shown are 1-based. The first line is White - Black, two spaces, then the
        // result; the second line holds the Event and the Date tag.
        assertEquals("1. W0 - B0  1-0", row(0, Ids.tvGameInfo));
        assertEquals("E0, 2001.01.01", row(0, Ids.tvGameInfo2));
        assertEquals((total - 1) + ". Loading…", row(total - 2, Ids.tvGameInfo));

        // Selecting a row near the end makes the remaining games load.
        list.setSelection(total - 2);
        waitForGames(total);
        assertEquals(total + ". W" + (total - 1) + " - B" + (total - 1) + "  1-0", row(total - 1, Ids.tvGameInfo));
        // The last game has no Event tag: its tags after the move text before start it.
        assertEquals("?, 2001.01.0" + ((total - 1) % 9 + 1), row(total - 1, Ids.tvGameInfo2));

        // The position passed back as game_no is 0-based, unlike the number shown in the row.
        list.performItemClick(null, total - 2, total - 2);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(total - 2, shadowOf(activity).getResultIntent().getIntExtra("game_no", -1));
        assertEquals(path, shadowOf(activity).getResultIntent().getStringExtra("KEY_FILE_PATH"));
    }

    @Test
    public void backReturnsTheCurrentGameAndOpenListsAnotherFile() throws Exception {
        String path = pgn("a.pgn", 3).getPath();
        open(path, 1);
        waitForGames(3);
        // Only currentGame 1 is highlighted, and back returns that same game number.
        assertEquals(Color.TRANSPARENT, background(0));
        assertTrue(background(1) != Color.TRANSPARENT);
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("game_no", -1));

        open(path, 1);
        waitForGames(3);
        shadowOf(activity).clickMenuItem(Ids.open_pgn);
        ShadowActivity.IntentForResult browse = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FileBrowserActivity.class.getName(), browse.intent.getComponent().getClassName());
        // The browser starts in the current file's directory and uses the PGN pattern.
        assertEquals(tmp.getRoot().getPath(), browse.intent.getStringExtra("LAST_FILE_PATH"));
        assertEquals(".*\\.pgn", browse.intent.getStringExtra("file_type"));
        String recent = "";
        for (String name : new String[] { "b.pgn", "c.pgn", "d.pgn" }) {
            String other = pgn(name, 2).getPath();
            // Each picked file replaces the listing, and the title shows that file's name.
            shadowOf(activity).receiveResult(browse.intent, Activity.RESULT_OK,
                    new Intent().putExtra("KEY_FILE_PATH", other));
            waitForGames(2);
            assertEquals(name, activity.getTitle().toString());
            recent += "," + other;
        }
        // The picked files join the recent list that the file browser is given, three at most:
        // a.pgn, the first, is gone.
        shadowOf(activity).clickMenuItem(Ids.open_pgn);
        browse = shadowOf(activity).getNextStartedActivityForResult();
        // recent starts with a comma, so substring(1) drops it; files are listed oldest first.
        assertEquals(recent.substring(1), browse.intent.getStringExtra("recent_files"));
    }

    @Test
    public void theScrollPositionIsKeptWhenTheFileIsListedAgain() throws Exception {
        String path = pgn("long.pgn", 40).getPath();
        open(path, -1);
        waitForGames(40);
        list.setSelection(20);
        shadowOf(Looper.getMainLooper()).idle();
        // After the activity is destroyed, reopening the same path restores first position 20, so
        // the scroll position outlives the activity.
        controller.pause().stop().destroy();
        open(path, -1);
        waitForGames(40);
        assertEquals(20, list.getFirstVisiblePosition());
    }

    /** A web server's answer: a PGN file of four games. */
    static class FourGames implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            byte[] body = games(4).getBytes("UTF-8");
            // The body's byte length is sent as a fixed length before the body is written.
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    @Test
    public void aUrlIsDownloadedFirst() throws Exception {
        // Port 0 lets the system pick a free port, which is then read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/web.pgn", new FourGames());
        server.start();
        // The download is expected in Download under external storage, which the test creates
        // here.
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        download.mkdirs();
        try {
            open("http://127.0.0.1:" + server.getAddress().getPort() + "/web.pgn", -1);
            waitForGames(4);
        } finally {
            // Stopped in finally so a failed wait does not leave the server running.
            server.stop(0);
        }
        // loadedPath is the local copy; the title comes from the URL's last path segment.
        File saved = new File(activity.loadedPath);
        assertTrue(saved.exists());
        assertEquals(download, saved.getParentFile());
        assertEquals("web.pgn", activity.getTitle().toString());
    }
}
