/*
 * Holds the app's single game session: the current file, progress counters, scores, and the
 * GameLoader that reads the open PGN file. openPgn first saves the running counters to shared
 * preferences and picks the file from MyApplication.gameFiles. It then copies the old loader's
 * state through syncFromController and replaces the static loader. loadProgress restores the
 * counters and derives score and maxScore, and updateScores recomputes them. saveToDatabase writes
 * the file's pgn_details row, inserting it the first time a loaded file is saved and afterwards
 * updating its detail bytes and last game.
 */
package com.dorvinex.ichess.controller;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dorvinex.common.CommonUtils;
import com.dorvinex.common.util.PrefsUtils;
import com.dorvinex.ichess.GameFile;
import com.dorvinex.ichess.MyApplication;
import com.dorvinex.ichess.db.DatabaseHelper;
import com.dorvinex.ichess.ui.HomeActivity;
import com.dorvinex.ichess.ui.MainBoard;

import java.io.File;
import java.util.List;

public class MainController {
    public static MainController instance = null;
    /**
     * Static and shared by all callers; getGridBytes and updateScores need it to be set before
     * they are called.
     */
    public static GameLoader pgnController;
    public int score;

    private MainController() {}

    /**
     * The first call creates the instance and later calls return that same one; the check and the
     * assignment are not synchronized.
     */
    public static MainController getInstance() {
        if (instance == null) {
            instance = new MainController();
        }
        return instance;
    }

    public int maxScore;
    public String fileTitle;
    public String userFileName;
    public int userFileSource;

    public int lastGame;
    public byte[] detailsGrid;
    public BoardController savedState;

    public int defaultMode = 0;
    public int activeMode = 1;

    public int attempts;
    public int hints;
    public int failed;
    public int solved;

    public int totalCount;

    public GameFile currentFile;
    public static boolean debugEnabled;
    public List<Long> filePointers;
    /** Index of the board colours (key_color). */
    public int colorIndex;

    public boolean openPgn(String fFile, boolean isUserFile, int fileIndex, HomeActivity homeActivity, String shareFile) {
        // fileIndex indexes MyApplication.gameFiles. A listed file with an id above 3 whose path
        // no longer exists makes the open fail before any progress is saved. Ids up to 3 skip the
        // existence check.
        if (MyApplication.gameFiles.size() > 0 && MyApplication.gameFiles.get(fileIndex).id > 3 && !new File(fFile).exists()) {
            return false;
        }
        // With no loader yet, an empty path is saved as user_file_name.
        String currentFilePath = pgnController != null ? pgnController.filePath : "";
        // The counters are saved before the switch, so the totals so far are stored together with
        // the previous file's path.
        saveProgress(homeActivity, solved, hints, failed, totalCount, attempts, currentFilePath);
        // User files are not looked up in gameFiles, so currentFile and lastGame keep their
        // earlier values and the new loader starts at that lastGame.
        if (!isUserFile) {
            MyApplication.currentFileIndex = fileIndex;
            currentFile = MyApplication.gameFiles.get(MyApplication.currentFileIndex);
            lastGame = currentFile.lastGame;
        }
        // Takes the outgoing loader's state, name, path and offsets before the loader is replaced.
        if (pgnController != null && pgnController.state != null) {
            syncFromController();
        }
        pgnController = new GameLoader(this, fFile, lastGame, isUserFile, homeActivity, shareFile);
        return true;
    }

    public void selectFile(int fileIndex) {
        List<GameFile> gameFiles = MyApplication.gameFiles;
        MyApplication.currentFileIndex = fileIndex;
        currentFile = gameFiles.get(MyApplication.currentFileIndex);
        lastGame = currentFile.lastGame;
    }

    public void syncFromController() {
        if (pgnController != null) {
            savedState = pgnController.state;
            fileTitle = pgnController.fileName;
            userFileName = pgnController.filePath;
            filePointers = pgnController.gameOffsets;
        }
        if (currentFile != null) {
            detailsGrid = currentFile.detailsGrid;
        }
    }

    public void showBoardMessage(String msg) {
        MainBoard board = MainBoard.instance;
        if (board != null) {
            board.showToast(msg);
        }
    }

    public byte[] getGridBytes(int positionIndex, boolean updateDetailsFile) {
        return pgnController.loadPosition(positionIndex, updateDetailsFile);
    }

    public void updateScores() {
        // Only a state whose flags contain mask 32 counts toward the total, so only then do
        // totalCount and maxScore grow.
        if (CommonUtils.isFlagSet((byte) 32, pgnController.state.flags)) {
            totalCount++;
        }
        score = scoreFor(solved, hints, failed);
        maxScore = maxScoreFor(totalCount);
    }

    public void closeLevel() {
        if (pgnController != null && currentFile != null) {
            BoardController state = pgnController.state;
            // Stores the game number on the file so the next open resumes there. Without both a
            // loader and a current file, only a warning is logged.
            currentFile.lastGame = state.gameNumber;
            pgnController.pgnStream = null;
            return;
        }
        Log.w("MainController", "onLevelClose : mPGNController " + pgnController + " mPGNFile " + currentFile);
    }

    public void loadProgress(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        this.solved = sp.getInt("solved", 0);
        this.hints = sp.getInt("hints", 0);
        this.failed = sp.getInt("failed", 0);
        this.totalCount = sp.getInt("total_count", 0);
        this.attempts = sp.getInt("attempts", 0);
        this.score = scoreFor(this.solved, this.hints, this.failed);
        this.maxScore = maxScoreFor(this.totalCount);
    }

    /**
     * Ten points per counted position; for example, a totalCount of 7 gives 70.
     */
    protected int maxScoreFor(int totalCount) {
        return totalCount * 10;
    }

    /**
     * Each solve adds 10 and each hint or failure subtracts 5. For example, solved 4, hints 1 and
     * failed 2 give 40 - 5 - 10 = 25, and the result can go below zero.
     */
    protected int scoreFor(int solved, int hints, int failed) {
        return (solved * 10) - (hints * 5) - (failed * 5);
    }

    /**
     * The keys match those read by loadProgress; user_file_name is written here but not read
     * there.
     */
    public static void saveProgress(Context context, int solved, int hints, int failed, int totalCount, int attempts, String filePath) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("solved", solved);
        editor.putInt("hints", hints);
        editor.putInt("failed", failed);
        editor.putInt("total_count", totalCount);
        editor.putInt("attempts", attempts);
        editor.putString("user_file_name", filePath);
        PrefsUtils.apply(editor);
    }

    /**
     * The offset list is serialized into a blob and l_u is stamped in seconds. The returned value
     * is the new row id, or -1 if SQLiteDatabase.insert fails.
     */
    public long insertPgnDetails(int totalGames, String filePath, List filePointers, long lastModified, SQLiteDatabase db, int pgnType, byte[] detailsGrid, int lastGame, String icon) {
        ContentValues values = new ContentValues();
        values.put("file_path", filePath);
        values.put("last_modified", lastModified);
        values.put("file_pointers", CommonUtils.serialize(filePointers));
        values.put("count", totalGames);
        values.put("type", pgnType);
        values.put("details_grid", detailsGrid);
        values.put("icon", icon);
        values.put("last_game", lastGame);
        values.put("l_u", System.currentTimeMillis() / 1000);
        return db.insert("pgn_details", null, values);
    }

    public static String fileBaseName(String filePath) {
        String e = CommonUtils.getFileName(filePath);
        // 46 is the character code of '.', so the name is cut at the first dot; for example,
        // "a.b.pgn" gives "a".
        int indexOf = e.indexOf(46);
        return indexOf > -1 ? e.substring(0, indexOf) : e;
    }

    public void updateDetails(SQLiteDatabase db, byte[] byteDetails, int lastCount, long id) {
        ContentValues values = new ContentValues();
        values.put("details_grid", byteDetails);
        values.put("last_game", lastCount);
        values.put("l_u", System.currentTimeMillis()/1000);
        // Rows are matched by rowid, which is the id PgnLoadTask reads into each GameFile.
        db.update("pgn_details", values, "rowid = " + id, null);
    }

    public void saveToDatabase(MainBoard context) {
        if (context != null && pgnController != null) {
            DatabaseHelper dbHelper = null;
            try {
                dbHelper = new DatabaseHelper(context.getApplicationContext());
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // While loading is set, the file has no row yet, so one is inserted and loading is
                // cleared. Later saves update the existing row through currentFile.id.
                if (pgnController.loading) {
                    insertPendingFile(db);
                    pgnController.loading = false;
                    GameLoader.loaded = true;
                } else {
                    updateDetails(db, currentFile.detailsGrid, currentFile.lastGame, currentFile.id);
                }
            } catch (SQLiteException e) {
                // Database errors are logged and swallowed, and the helper is still closed in
                // finally.
                Log.e("MainController", "Some error occurred while save details to db");
                e.printStackTrace();
            } finally {
                if (dbHelper != null) {
                    dbHelper.close();
                }
            }
        }
        // pendingIcon is cleared even when nothing was saved.
        MyApplication.pendingIcon = null;
    }

    private void insertPendingFile(SQLiteDatabase db) {
        int totalGames = currentFile.totalGames;
        // No row is inserted for a file with no games or one the loader did not open.
        // currentFile.id then stays unchanged, although the caller still clears loading.
        if (totalGames > 0) {
            String pendingFilePath = pgnController.filePath;
            List<Long> pendingFilePointers = pgnController.gameOffsets;
            long timestamp = GameLoader.lastTimestamp;
            if(pgnController.fileOpened) {
                // The returned row id becomes the file's id for later updateDetails calls.
                currentFile.id = insertPgnDetails(totalGames, pendingFilePath, pendingFilePointers, timestamp, db, currentFile.pgnType, currentFile.detailsGrid, currentFile.lastGame, currentFile.icon);
            }
        }
    }
}
