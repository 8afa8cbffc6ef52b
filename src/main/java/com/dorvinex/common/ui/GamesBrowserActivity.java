/*
 * Shows the games of a PGN file, held in a static GameStore kept across activity instances, and
 * returns the chosen game number and file path to the caller. onCreate picks a source: an http
 * path is downloaded first and opened in onDownloadComplete, a path equal to the last one goes
 * through loadLastGame, and any other path is opened fresh. A GameLoadTask starts the loading, and
 * scrolling to the end of the first batch submits GameLoadRunnable to a single-thread executor.
 * Another file is chosen through FileBrowserActivity with request code 1, and the chosen path is
 * saved as the last path and added to the recent files. onStop writes the scroll position, file
 * time and game count to preferences for the next launch.
 */
package com.dorvinex.common.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dorvinex.common.Anims;
import com.dorvinex.common.Ids;
import com.dorvinex.common.Layouts;
import com.dorvinex.common.Menus;
import com.dorvinex.common.Strings;
import com.dorvinex.common.core.GameLoadListener;
import com.dorvinex.common.core.GameStore;
import com.dorvinex.common.util.DownloadTask;
import com.dorvinex.common.util.PrefsUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Displays the list of games 
 */
@SuppressLint("NewApi")
public class GamesBrowserActivity extends ActionBarActivity implements AbsListView.OnScrollListener, GameLoadListener {
    

    ListView gamesList;
    /**
     * Static, so loaded games outlive this activity; onCreate creates it only when it is null.
     */
    public static GameStore games;
    /**
     * Set to the most recently created activity in onCreate.
     */
    static GamesBrowserActivity instance;
    protected Object tag;
    protected View contentView;
    GameListAdapter gameAdapter;
    public LayoutInflater inflater;
    String loadedPath;
    private ProgressDialog progressDialog;
    boolean fromFile = false;
    private SharedPreferences prefs;
    /**
     * -1 when the caller passed no game number; onBackPressed then ends without returning a game.
     */
    private int currentGameNo;
    private String currentPath;
    private GameLoadTask loadTask;
    protected boolean loading;
    int lastVisiblePosition;
    protected boolean hasGames;
    protected int selectedPosition = -1;
    /**
     * Static handler; message 1 is posted 1.5 seconds after finding no file to load and is removed
     * before the file browser opens.
     */
    private static Handler loaderHandler = new GameLoaderHandler();
    /**
     * One worker thread, so the submitted loads run one after another; it is shut down in
     * onDestroy.
     */
    private ExecutorService executor;
    
    final android.view.ActionMode.Callback actionModeCallback = new GamesActionModeCallback(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        // Window features have to be requested before setContentView.
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(Layouts.common_layout_games_list);
        inflater = getLayoutInflater();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (games == null)
            games = new GameStore();
        executor = Executors.newSingleThreadExecutor();
        gamesList = (ListView) findViewById(Ids.mcaListGames);
        currentGameNo = -1;
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("KEY_CURRENT_GAME_NO")) {
            currentGameNo = intent.getIntExtra ("KEY_CURRENT_GAME_NO", -1);
        }
        gameAdapter = new GameListAdapter (this, Ids.tvGameInfo, currentGameNo);
        gamesList.setOnScrollListener(this);
        gamesList.setOnItemClickListener(new GameItemClickListener (this));
        gamesList.setOnItemLongClickListener(new GameItemLongClickListener(this));

        instance = this;
        // With currentPath still unset, this is the saved "last_pgn_path", or "" when none is
        // stored.
        String lastPath = getCurrentPath();
        if (intent != null && intent.hasExtra("KEY_FILE_PATH")) {
            String path = intent.getStringExtra("KEY_FILE_PATH");
            // A web path is downloaded into the storage's Download folder, or into the storage
            // root when that folder does not exist.
            if (path.startsWith("http")) {
                progressDialog = ProgressDialog.show(this, "", getString (Strings.download_please_wait));
                DownloadTask task = new DownloadTask (this);
                String extPath = Environment.getExternalStorageDirectory().getPath();
                String downloadPath = extPath + File.separator + "Download";
                File downloadDir = new File(downloadPath);
                if (!downloadDir.exists())
                    downloadPath = extPath;
                task.execute(path, downloadPath);
            }
            else if (lastPath.equals(path)) {
                //Start the loading of previous file if available
                loadLastGame(lastPath);
            }
            else
                openPath(RESULT_OK, path);
        }
        else {
            loadLastGame(lastPath);
        }
    }

    /**
     * Example: a saved last_mod_time of 1000 and a file whose lastModified is 1000 pass the saved
     * "total_games" to the loader; any other time, or no saved time, passes -1.
     */
    private void loadLastGame(String path) {
        currentPath = path;
        int totalRecords = -1;
        long lastModTime = prefs.getLong("last_mod_time",  0);
        if (lastModTime != 0) {
            File file = new File (currentPath);
            if (file.lastModified() == lastModTime)
                totalRecords = prefs.getInt("total_games", -1);
        }
        loadGames(currentPath, totalRecords);
    }
    
    private void loadGames(String path, int totalRecords) {
        // An empty path sets the "no file loaded" title and posts message 1 after 1500 ms.
        if (!TextUtils.isEmpty (path)) {
            setProgressBarIndeterminateVisibility(true);
            loadedPath = path;
            loadTask = new GameLoadTask(this);
            // The task receives the path and the expected game count as two strings.
            loadTask.execute(new String[] { path, String.valueOf (totalRecords) });
        }
        else {
            setTitle(Strings.no_game_file_loaded);
            loaderHandler.sendEmptyMessageDelayed(1, 1500);
        }
    }

    Thread loaderThread;
    Runnable loadRunnable = new GameLoadRunnable (this);

    /**
     * The flag is set before the runnable is submitted, so it is already in place when the
     * runnable runs.
     */
    private void startLoading (boolean scrolling) {
        this.loading = scrolling;
        executor.submit (loadRunnable);
    }
    
    @Override
    public void onScroll (AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // -1 means no row is laid out yet.
        lastVisiblePosition = view.getLastVisiblePosition();
        if (lastVisiblePosition == -1)
            return;
        // Example: with a batch size of 20, reaching the row at index 20 starts the next load
        // once, since the listener is removed right after.
        if (lastVisiblePosition >= (GameStore.batchSize)) {
            startLoading(false);
            gamesList.setOnScrollListener (null);
        }
    }


    @Override
    public void onScrollStateChanged (AbsListView view, int scrollState) {}


    @Override
    public void onBackPressed () {
        // Without games or without a current game this is a plain back; otherwise a number beyond
        // the count is clamped, e.g. 50 with 30 games becomes 29.
        if (!hasGames || currentGameNo == -1)
            super.onBackPressed ();
        else {
            if (currentGameNo > games.gameCount && games.gameCount > 0)
                currentGameNo = games.gameCount - 1;
            returnGame (currentGameNo);
        }
        // The transition runs in both branches.
        applyBackTransition ();
    }

    @SuppressLint("NewApi")
    final void applyBackTransition () {
        this.overridePendingTransition(Anims.fade_in, Anims.right_slide_out);
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        getMenuInflater().inflate(Menus.menu_games_browser, menu);
        return true;
    }
    
    
    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        int id = item.getItemId();
        if (id == Ids.open_pgn) {
            // The pending "no file" message and a running load are stopped before the file browser
            // opens.
            loaderHandler.removeMessages(1);
            if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                loadTask.cancel(true);
            }
            Intent intent = new Intent (this, FileBrowserActivity.class);
            if (!TextUtils.isEmpty(currentPath)) {
                // Passes the directory part of the current path, e.g. "/sdcard/pgn/a.pgn" gives
                // "/sdcard/pgn".
                String lastDir = currentPath.substring(0, currentPath.lastIndexOf('/'));
                intent.putExtra("LAST_FILE_PATH", lastDir);
            }
            intent.putExtra("dontallownewfile", true);
            intent.putExtra("file_type", ".*\\.pgn");
            intent.putExtra("recent_files", prefs.getString("recent_files", null));
            startActivityForResult (intent, 1);
            applyForwardTransition();
        }
        return super.onOptionsItemSelected(item);
    }

    final void applyForwardTransition() {
        this.overridePendingTransition(Anims.right_slide_in, Anims.fade_out);
    }
    
    
    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Data is null when the browser closes with back, since only a picked file sets a result;
        // the adapter selection and the game store are cleared before the new file is opened.
        if (data != null && requestCode == 1) {
            String newPath = data.getStringExtra ("KEY_FILE_PATH");
            gameAdapter.selectedPosition = -1;
            games.clear();
            openPath (resultCode, newPath);
        }
    }

    /**
     * Games load only for RESULT_OK, but the path is saved as the current and last path in every
     * case.
     */
    private void openPath(int resultCode, String newPath) {
        fromFile = true;
        // onCreate's openPath(RESULT_OK, path) also loads. The path is saved even
        // when nothing loads.
        if (resultCode == RESULT_OK) {
            loadGames (newPath, -1);
        }
        
        currentPath = newPath;
        savePath(newPath);
    }

    /**
     * Stores the path as the last file, then puts it in the recent list kept by
     * FileBrowserActivity.
     */
    private void savePath(String newPath) {
      //Set the file path in preferences
        SharedPreferences.Editor edtr = prefs.edit();
        edtr.putString("last_pgn_path", newPath);
        PrefsUtils.apply(edtr);
        //Add to recent files
        FileBrowserActivity.addRecentFile (newPath, prefs);
    }
    
    /**
     * Only done once a file has been loaded; the modification time and game count stored here are
     * what loadLastGame compares on the next launch.
     */
    private void saveScrollState(int position, int top) {
        if (loadedPath != null) {
            SharedPreferences.Editor edtr = prefs.edit();
            edtr.putInt("last_scroll_index", position);
            edtr.putInt("last_scroll_top", top);
            edtr.putLong("last_mod_time", new File (loadedPath).lastModified());
            edtr.putInt("total_games", games.gameCount);
            PrefsUtils.apply(edtr);
        }
    }

    public String getCurrentPath() {
        return TextUtils.isEmpty(currentPath) ? prefs.getString("last_pgn_path", "") : currentPath;
    }
    
    public int getSavedScrollIndex () {
        return prefs.getInt("last_scroll_index", 0);
    }
    
    public int getSavedScrollTop () {
        return prefs.getInt("last_scroll_top", 0);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        // Pixel offset of the first visible row, 0 when the list has no rows.
        int offsetTop = 0;
        View firstChild = gamesList.getChildAt (0);
        if (firstChild != null)
            offsetTop = firstChild.getTop();
        int index = gamesList.getFirstVisiblePosition();
        saveScrollState (index, offsetTop);
        
        // The list's own state is kept in the static store with the games.
        Parcelable state = gamesList.onSaveInstanceState();
        games.listState = state;
    }
    
    @Override
    public void onDownloadComplete(String filePath) {
        if (progressDialog != null)
            progressDialog.dismiss();
        openPath(RESULT_OK, filePath);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Loading is cancelled whenever the activity is paused.
        if (loadTask != null)
            loadTask.cancel (true);
        if (loaderThread != null && loaderThread.isAlive())
            loaderThread.interrupt();
    }
    
    public void returnGame(int currentGameNo) {
        Intent intent = new Intent ();
        // A number equal to the game count is mapped to the last game, e.g. 30 with 30 games
        // returns 29.
        intent.putExtra("game_no", (currentGameNo == games.gameCount ? games.gameCount - 1 : currentGameNo));
        intent.putExtra("KEY_FILE_PATH", this.loadedPath);
        setResult(RESULT_OK, intent);
        finish();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets already submitted loads finish while accepting no new ones.
        if (executor != null)
            executor.shutdown();
    }
}
