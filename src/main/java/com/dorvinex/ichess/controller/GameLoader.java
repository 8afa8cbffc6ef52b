/*
 * Opens a game file, finds where each game starts, and loads single games onto a BoardController
 * for the main board. The constructor either opens a file path or reuses the offsets already held
 * by callback.currentFile. Opening builds the offset list in a ScanTask or from a stored string,
 * then calls finishOpening and registerGame. Games are read either in sequence from a bundled
 * asset (readGame) or by seeking to a stored offset in a RandomAccessFile (readGameAt).
 * chooseIndex, loadPosition, pushHistory and goBack pick the next game and keep a back-navigation
 * history; game numbers passed between these methods are 1-based, while gameOffsets and
 * detailsGrid are indexed from 0.
 */
package com.dorvinex.ichess.controller;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.dorvinex.common.CommonUtils;
import com.dorvinex.common.util.ByteEncoder;
import com.dorvinex.common.util.PgnUtils;
import com.dorvinex.common.util.PrefsUtils;
import com.dorvinex.common.pgn.PGN;
import com.dorvinex.ichess.GameFile;
import com.dorvinex.ichess.MyApplication;
import com.dorvinex.ichess.R;
import com.dorvinex.ichess.storage.ArchiveExtractor;
import com.dorvinex.ichess.storage.CacheDirectory;
import com.dorvinex.ichess.ui.HomeActivity;
import com.dorvinex.ichess.ui.MainBoard;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class GameLoader {
    static final String TAG = GameLoader.class.getSimpleName();
    public static final Charset UTF_8 = Charset.forName("utf-8");
    public static final Charset LATIN_1 = Charset.forName("ISO-8859-1");
    /**
     * Asset stream kept open between readGame calls, so a request for a later game continues
     * reading where the last one stopped instead of reopening the asset.
     */
    public InputStream pgnStream;
    public String filePath;
    public String fileName;
    public boolean fileOpened;
    public boolean loading;
    public BoardController state;
    public boolean listChanged;

    public MainController callback;
    /**
     * Game numbers left when moving forward with loadPosition(..., true). historyPos counts the
     * valid entries, and entries past it may be stale ones that pushHistory overwrites.
     */
    public ArrayList<Integer> history = new ArrayList<Integer>();
    public int historyPos = 0;
    /**
     * Set by cancelLoading and polled by ScanTask on each line it reads, so the scan stops at its
     * next line.
     */
    boolean cancelled;
    /**
     * Opened lazily by the first readGameAt call and reused for later seeks.
     */
    private RandomAccessFile randomFile;
    /**
     * Number of the game the asset stream is positioned in, counted by FEN tags in readGame.
     */
    private int currentIndex;

    public static boolean flagged;
    public HomeActivity activity;
    public static boolean loaded;

    private AsyncTask<String, Integer, List> loadTask;
    /**
     * Byte offset of each game's "[Event " line, indexed from 0. It is volatile because ScanTask
     * writes it on a background thread and finishOpening then reads it on the UI thread.
     */
    public volatile List<Long> gameOffsets = new ArrayList<Long>();

    public static long lastTimestamp;
    private final Random random = new Random();

    public GameLoader(MainController callback, String filePath, int index, boolean fromFile, HomeActivity activity, String userFileName) {
        this.callback = callback;
        this.activity = activity;
        this.filePath = filePath;
        fileName = CommonUtils.getFileName(filePath);

        // A missing file still shows the current file's last game, through onFileNotFound. An
        // empty path opens nothing and leaves state null.
        if (fromFile) {
            if (!TextUtils.isEmpty(filePath)) {
                if (new File(filePath).exists())
                    openFile(filePath, activity, userFileName);
                else
                    onFileNotFound(filePath);
            }
        }
        else {
            // Not opening from a file: the offsets already scanned for the current file are
            // reused, so no scan runs.
            callback.lastGame = index;
            gameOffsets = callback.currentFile.filePointers;

            if (state == null)
                state = new BoardController(this, activity);
        }
    }

    private void openFile(String filePath, HomeActivity activity, String userFileName) {
        loading = false;
        long currChecksum = CommonUtils.getLastModified(filePath);
        long savedChecksum = checksum(filePath);

        if ( savedChecksum != 0 && (currChecksum == savedChecksum))
            openGame(callback.currentFile.lastGame);
        else {
            // New file opened
            if (TextUtils.isEmpty(userFileName)) {
                // Scan the file for game offsets in the background
                loadTask = new ScanTask(this);

                // From Honeycomb on, execute() runs tasks one after another on a single thread, so
                // the thread pool is requested explicitly; older releases use plain execute().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, filePath, userFileName);
                else
                    loadTask.execute(filePath, userFileName);
            }
            else {
                // A stored offset list arrives in userFileName, so no scan is needed and opening
                // finishes synchronously.
                gameOffsets = Arrays.asList(CommonUtils.parseOffsets(userFileName));
                finishOpening();
            }
            // Set after either branch; in the synchronous branch finishOpening has already run by
            // this point.
            loading = true;
        }
    }

    /**
     * Falls back to the last game of the current file and clears the remembered user file name and
     * path. It marks the game count as unknown with -1.
     */
    public void onFileNotFound(String missingPath) {
        openGame(callback.currentFile.lastGame);
        callback.showBoardMessage(activity.getString(R.string.pgn_not_found_1, missingPath));
        saveUserFileName("");
        filePath = "";
        fileName = "";
        callback.currentFile.totalGames = -1;
    }

    /**
     * Builds a GameFile record from the offsets found and lists it only when at least one game was
     * found, giving it one status byte per game in detailsGrid. The path is then looked up again
     * and selected. A file with zero games is therefore selected only if an earlier entry for the
     * same path exists; otherwise an error message is shown.
     */
    private void registerGame() {
        GameFile game = new GameFile();
        game.filePath = filePath;
        // The name keeps the text before the first '.', or all of it when there is none.
        game.fileName = MainController.fileBaseName(fileName);
        game.filePointers = gameOffsets;
        game.lastModeTime = CommonUtils.getLastModified(filePath);
        // Stored in seconds, not milliseconds.
        game.lastUsed = System.currentTimeMillis() / 1000;
        game.totalGames = gameOffsets.size();

        if (MyApplication.pendingIcon != null)
            game.icon = MyApplication.pendingIcon;

        if (game.totalGames > 0) {
            game.detailsGrid = new byte[game.totalGames];
            MyApplication.gameFiles.add(game);

            if (activity != null) {
                // A home_sort of 0 keeps insertion order, so the new file stays at the end of the
                // list.
                int order = PreferenceManager.getDefaultSharedPreferences(activity).getInt("home_sort", 0);

                if (order != 0)
                    Collections.sort(MyApplication.gameFiles, new GameComparator(order));
            }
            listChanged = true;
        }

        int index = HomeManager.findGameIndex(filePath);

        if (index >= 0)
            callback.selectFile(index);
        else if (activity != null)
            callback.showBoardMessage(activity.getString(R.string.error_unknown));
    }

    /**
     * Replaces the board controller, then loads the game without recording history. An index of
     * -1, or one past totalGames (for example 12 with 10 games), is replaced by chooseIndex's
     * pick.
     */
    public void openGame(int index) {
        activity.pgnManager.loading = false;
        state = new BoardController(this, activity);

        int gameNumber = (index == -1 || (callback.currentFile != null && index > callback.currentFile.totalGames))
            ? chooseIndex(state.gameNumber, callback.currentFile.totalGames) : index;
        loadPosition(gameNumber, false);
    }

    private long checksum(String filePath) {
        return 0;
    }

    /**
     * Files ending in ".7za" are extracted first, and the path opened becomes filePath + ".dcr".
     * If extraction throws, so does this method, and the archive is not read as games.
     */
    public RandomAccessFile openRandomAccess(String filePath) throws FileNotFoundException {
        boolean tmpFile = false;
        String tmpPath = "";

        if (filePath.endsWith(".7za")) {
            try {
                ArchiveExtractor.extract(filePath,
                    CacheDirectory.getDir(activity).toString());
                tmpFile = true;
                tmpPath = filePath + ".dcr";
                filePath = tmpPath;
            }
            catch (Exception e) {
                e.printStackTrace();
                // The archive path is reported as not found, so callers treat a failed extraction
                // like a missing file.
                throw new FileNotFoundException(filePath);
            }
        }
        RandomAccessFile result = new RandomAccessFile(filePath, "r");

        if (tmpFile) {
            // Delete temporary file
            new File(filePath).delete();
        }
        return result;
    }

    /**
     * Reads a game sequentially from the bundled PGN asset of the current file.
     */
    public PGN readGame(int gameNumber) {
        String line; int read;
        StringBuffer buffer = new StringBuffer();
        PGN pgn = new PGN();

        // A request for a game after the current one continues forward on the open stream; the
        // same or an earlier game reopens the asset and counts from 1. For example, after reading
        // game 3, a request for 5 starts counting at 4, skips one FEN tag and stops at the next.
        if ((state.gameNumber < gameNumber) && (pgnStream != null)) {
            // Not the first read. Continue from the current stream position
            currentIndex++;
        }
        else {
            // Open file and reset game counter
            currentIndex = 1;
            closeStream();
            pgnStream = openAsset(callback.currentFile.fileName + ".pgn");
        }

        try {
            if (pgnStream != null) {
                while ((read = pgnStream.read()) != -1) {
                    char ch = (char) read;

                    // Only FEN tags decide which game is read. Other tags keep the latest values
                    // seen, and a skipped game's FEN line resets them to placeholders, so a target
                    // game lacking those tags does not show a skipped game's values.
                    if (ch == '\n') {
                        line = buffer.toString();

                        if (line.startsWith("[Event "))
                            pgn.event = CommonUtils.getTagValue(line);
                        else if (line.startsWith("[White "))
                            pgn.white = CommonUtils.getTagValue(line);
                        else if (line.startsWith("[Black "))
                            pgn.black = CommonUtils.getTagValue(line);
                        else if (line.startsWith("[WhiteElo "))
                            pgn.whiteElo = CommonUtils.getTagValue(line);
                        else if (line.startsWith("[BlackElo "))
                            pgn.blackElo = CommonUtils.getTagValue(line);
                        else if (line.startsWith("[Date "))
                            pgn.date = CommonUtils.getTagValue(line);
                        else if (line.startsWith("[Result "))
                            pgn.result = CommonUtils.getTagValue(line);
                        else if (line.startsWith("[FEN ")) {
                            if (currentIndex == gameNumber) {
                                String fen = ByteEncoder.decode(line);
                                // The text after the decoded tag's last space is taken as the
                                // start of the move text, which readMoveFromStream continues
                                // reading from the stream.
                                String moves = fen.substring(fen.lastIndexOf(' ') + 1);
                                state.altMoves = new String[1];

                                pgn.moves = state.readMoveFromStream(pgnStream, moves);
                                state.solution = state.parseFirstMove(pgn.moves);
                                state.altMoves[0] = state.solution;
                                buffer.delete(0, buffer.length());
                                state.gameNumber = currentIndex;
                                pgn.fen = fen;
                                // Leaves the stream just past this game, so the next higher
                                // request can continue from here.
                                break;
                            }
                            else {
                                pgn.white = "PlayerA";
                                pgn.black = "PlayerB";
                                pgn.event = "??";
                                pgn.date = "??";
                                pgn.blackElo = "";
                                pgn.whiteElo = "";
                                currentIndex++;
                            }
                        }
                        buffer.delete(0, buffer.length());
                    }
                    else
                        buffer.append(ch);
                }
            }
            else
                callback.showBoardMessage(activity.getString(R.string.pgn_not_found));
        } catch (Exception e) {
            // Read errors are swallowed, and whatever fields were filled so far are returned.
            e.printStackTrace();
        }
        return pgn;
    }

    /**
     * Returns null when the asset cannot be opened; readGame then shows the not-found message.
     */
    private InputStream openAsset(String filePath) {
        InputStream result = null;
        AssetManager assets = activity.getResources().getAssets();

        try {
            result = assets.open(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void closeStream() {
        if (pgnStream != null)
            try {
                pgnStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
    }

    /**
     * Picks the next game and loads it with history recorded, so goBack can return to the game
     * being left.
     */
    public int chooseNextGame() {
        int result = chooseIndex(state.gameNumber, callback.currentFile.totalGames);
        state.gameBoard = loadPosition(result, true);
        return result;
    }

    /**
     * Returns a 1-based game number. A non-empty moveQueue wins, and its head is returned without
     * being removed. Otherwise, outside debug mode, the next game in order is chosen, wrapping
     * from last to first: with 10 games, 4 gives 5 and 10 gives 1. With totalGames of 0 or less,
     * the result is gameNumber + 1.
     */
    public int chooseIndex(int gameNumber, int totalGames) {
        ArrayList<Integer> queue = state.moveQueue;
        int result;

        if (queue != null && queue.size() > 0)
            result = queue.get(0);
        else {
            if (totalGames > 0) {
                // In debug mode a random game is drawn instead. The unsigned shift of nextInt
                // keeps the value non-negative before the modulo.
                if (MainController.debugEnabled) {
                    // Pick a random game among those that MainBoard does not report as active
                    byte[] grid = MyApplication.gameFiles.get(MyApplication.currentFileIndex).detailsGrid;
                    List<Integer> indices = new ArrayList<Integer>();

                    for (int i = 0; i < grid.length; i++)
                        if (!MainBoard.isPuzzleActive(i))
                            indices.add(i);

                    int candidateCount = indices.size();

                    if (candidateCount > 0)
                        gameNumber = indices.get((random.nextInt() >>> 1) % candidateCount);
                    else {
                        int nextNum = (random.nextInt() >>> 1) % totalGames;

                        // With 2 or fewer games the loop gives up after one draw, so the current
                        // game may repeat. nextNum is 0-based and gameNumber 1-based.
                        while (gameNumber == nextNum + 1) {
                            // Ensures that next board will not be the same as current one
                            if (totalGames <= 2)
                                break;
                            nextNum = (random.nextInt() >>> 1) % totalGames;
                        }
                        gameNumber = nextNum;
                    }
                }
                else if (1 + gameNumber > totalGames)
                    gameNumber = 0;
            }
            result = 1 + gameNumber;
        }
        return result;
    }

    /**
     * Records the game being left only when moving forward to a different game, so reloading the
     * same game or going back adds no history entry.
     */
    public byte[] loadPosition(int gameNumber, boolean next) {
        if (next && gameNumber != state.gameNumber)
            pushHistory(state.gameNumber);

        return state.loadGame(gameNumber);
    }

    /**
     * Writes at historyPos, overwriting a stale entry left by goBack before appending. For
     * example, history [4, 7] at position 1 after one goBack becomes [4, 9] at position 2 when 9
     * is pushed.
     */
    public void pushHistory(int gameNumber) {
        if (historyPos < history.size())
            history.set(historyPos, gameNumber);
        else
            history.add(historyPos, gameNumber);
        historyPos++;
    }

    /**
     * Goes to the last recorded game or, when there is no history, to the previous game number. At
     * game 1 with no history it shows a message and returns false.
     */
    public boolean goBack() {
        boolean result = true;

        if (historyPos > 0 || state.gameNumber - 1 > 0) {
            int gameNumber = 0;

            if (historyPos > 0)
                gameNumber = history.get(--historyPos);
            else
                gameNumber = state.gameNumber - 1;
            GameFile gameFile = (MyApplication.currentFileIndex < MyApplication.gameFiles.size()) ? MyApplication.gameFiles.get(MyApplication.currentFileIndex) : null;

            // gameNumber is 1-based, hence the -1. The game is flagged when no file is listed at
            // currentFileIndex, or when its status byte is neither 0 nor 10.
            if ((gameFile == null) || (gameFile != null && gameFile.detailsGrid[gameNumber - 1] !=0
                && gameFile.detailsGrid[gameNumber - 1] != 10))
                flagged = true;
            else
                flagged = false;

            state.gameBoard = loadPosition(gameNumber, false);
        }
        else {
            callback.showBoardMessage(activity.getString(R.string.no_more_positions));
            result = false;
        }
        return result;
    }

    /**
     * Reads one game by seeking to its stored offset. A number beyond the list seeks to the start
     * of the file, and a negative offset is clamped to 0. Tags are parsed until the first non-tag,
     * non-empty line after an Event tag. That line and all lines up to the next "[Event " line
     * become the move text, joined with spaces.
     */
    public PGN readGameAt(int gameNumber) {
        PGN pgn = new PGN();
        String line;
        int ckIndex = -1;
        StringBuilder sb = new StringBuilder(100);

        try {
            if (randomFile == null)
                randomFile = openRandomAccess(filePath);

            String enc = PgnUtils.getEncoding(filePath);
            Charset charset = null;

            if (!TextUtils.isEmpty(enc)) {
                // RandomAccessFile.readLine turns each byte into one char, so re-encoding as
                // ISO-8859-1 gives back the raw bytes, which are then decoded as UTF-8.
                if (enc.toLowerCase().equals("utf-8"))
                    charset = LATIN_1;
                else if (enc.toLowerCase().startsWith("windows"))
                    charset = UTF_8;
            }
            long offset = ((gameNumber - 1) < gameOffsets.size()) ? gameOffsets.get(gameNumber - 1) : 0;

            if (offset < 0)
                offset = 0;
            randomFile.seek(offset);

            while ((line = randomFile.readLine()) != null) {
                if (charset != null)
                    line = new String(line.getBytes(charset), UTF_8);

                if (line.startsWith("[Event ")) {
                    pgn.event = CommonUtils.getTagValue(line);
                    pgn.blackElo = "";
                    pgn.whiteElo = "";
                    // Moves are collected only after an Event tag has been seen. That tag also
                    // resets both Elo values, so a game without them shows none.
                    ckIndex = 0;
                }
                else if (line.startsWith("[White "))
                    pgn.white = CommonUtils.getTagValue(line);
                else if (line.startsWith("[Black "))
                    pgn.black = CommonUtils.getTagValue(line);
                else if (line.startsWith("[WhiteElo "))
                    pgn.whiteElo = CommonUtils.getTagValue(line);
                else if (line.startsWith("[BlackElo "))
                    pgn.blackElo = CommonUtils.getTagValue(line);
                else if (line.startsWith("[FEN "))
                    pgn.fen = CommonUtils.getTagValue(line);
                else if (line.startsWith("[Date "))
                    pgn.date = CommonUtils.getTagValue(line);
                else if (line.startsWith("[Result "))
                    pgn.result = CommonUtils.getTagValue(line);
                else if (!line.startsWith("[") && ckIndex == 0 && !TextUtils.isEmpty(line)) {
                    sb.append(line).append(' ');

                    // Appends the remaining lines up to the next "[Event " tag
                    while ((line = randomFile.readLine()) != null) {
                        if (line.startsWith("[Event "))
                            break;
                        sb.append(line.replace('\n', ' ')).append(' ');
                    }
                    pgn.moves = sb.toString();
                    state.solution = state.parseFirstMove(pgn.moves);
                    state.gameNumber = gameNumber;
                    state.onMoveCommentLoaded(pgn.moves);
                    break;
                }
            }
        } catch (IOException e) {
            // I/O errors are printed, and the partly filled PGN is returned.
            e.printStackTrace();
        }
        return pgn;
    }

    public void cancelLoading() {
        // Acts only while the scan task is running. After cancel, AsyncTask calls onCancelled
        // instead of onPostExecute, so finishOpening does not run. Without a saved state the
        // loader is reset to an empty board; otherwise the previous file is restored.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
            cancelled = true;
            fileOpened = false;
            activity.removeDialog(3);

            if (callback.savedState == null) {
                filePath = null;
                fileName = null;
                gameOffsets = null;
                state = new BoardController(this, activity);
            }
            else
                restoreState();
        }
    }

    public void restoreState() {
        // Restores the board, file name, path, offsets and per-game status bytes kept on the
        // callback, then marks the file as open and the list as changed.
        state = callback.savedState;
        fileName = callback.fileTitle;
        filePath = callback.userFileName;
        gameOffsets = callback.filePointers;

        int fileIndex = MyApplication.currentFileIndex;

        if (fileIndex < MyApplication.gameFiles.size())
            MyApplication.gameFiles.get(MyApplication.currentFileIndex).detailsGrid = callback.detailsGrid;

        fileOpened = true;
        listChanged = true;
    }

    /**
     * Saves the progress of the open file to the database.
     */
    public void saveState() {
        callback.saveToDatabase(MainBoard.instance);
    }

    public void saveUserFileName(String fileName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("user_file_name", fileName);
        PrefsUtils.apply(editor);
    }

    /**
     * Runs once the offsets are known, either from openFile directly or from
     * ScanTask.onPostExecute. It registers the file, then announces it and starts MainBoard when
     * an activity is present.
     */
    final void finishOpening() {
        registerGame();

        if (activity != null) {
            String title = PgnUtils.getTitle(fileName);
            callback.showBoardMessage(activity.getString(R.string.file_opened_msg, title));
            fileOpened = true;

            Intent intent = new Intent(activity, MainBoard.class);
            activity.startActivity(intent);
        }
    }
}
