/*
 * Shows a list of files on external storage and returns the chosen file's path to the calling
 * activity as "KEY_FILE_PATH" with RESULT_OK. onCreate picks the starting directory and the
 * recent-file list from the intent extras. onResume lists that directory through the filter built
 * from the "file_type" extra, sorts it and puts the recent files in front. navigateTo and
 * refreshFiles later replace currentFiles from another listing. Recent paths live in shared
 * preferences as one comma-separated string that addRecentFile trims to three entries, and a
 * pending file can be brought back through the undo bar by renaming its ".pgd" copy.
 */
package com.dorvinex.common.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvinex.common.Anims;
import com.dorvinex.common.Ids;
import com.dorvinex.common.Layouts;
import com.dorvinex.common.Menus;
import com.dorvinex.common.Strings;
import com.dorvinex.common.core.FileBrowserCallback;
import com.dorvinex.common.core.UndoBar;
import com.dorvinex.common.util.FileComparator;
import com.dorvinex.common.util.PrefsUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lets the user browse the file system
 */
public class FileBrowserActivity extends ActionBarActivity implements FileBrowserCallback{
	
	private ListView fileList;
    FileListAdapter fileAdapter;
    protected String title;
    protected Object tag;
    protected View contentView;
    /**
     * Read once when the activity is constructed; currentDir starts here and is replaced in
     * onCreate or onRestoreInstanceState.
     */
    File externalRoot = new File(Environment.getExternalStorageDirectory().getPath());
    File currentDir = externalRoot;
    /**
     * The array behind the list, possibly with the recent files in front; it is null after a
     * listing of an unreadable directory.
     */
    File[] currentFiles;
    protected ColorStateList colorStates = null;
    UndoBar undoBar;
    /**
     * Starts as an empty array rather than null, so the loops over it run zero times when no
     * recent files were passed.
     */
    String recentFiles[] = new String[0];
    String recentPath;
    boolean showAll = true;
    private String fileType;
    AlertDialog newFileDialog;
    /**
     * File whose ".pgd" copy is renamed back in onUndo and deleted in onStop; it must be set
     * before onUndo runs.
     */
    File pendingFile;
    
    final android.view.ActionMode.Callback actionModeCallback = new FileActionModeCallback (this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS only exists from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setContentView(Layouts.file_browser);
        fileList = (ListView) findViewById(android.R.id.list);
        
        // May be null when the caller sets no "file_type"; it is passed to every fileFilter call.
        fileType = getIntent().getStringExtra("file_type");
        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("recent_files") != null) {
            // Paths that no longer exist are dropped while keeping their order, so "a.pgn,b.pgn"
            // with only b.pgn present leaves one entry.
            recentFiles = intent.getStringExtra("recent_files").split(",");
            recentFiles = filterExistingFiles(recentFiles);
        }
        // A given directory is used only if it exists; if the extra names a missing directory,
        // currentDir stays at the storage root and the else branch is not tried.
        if (intent != null && intent.hasExtra ("LAST_FILE_PATH")) {
            String dirName = (String) intent.getExtras().get ("LAST_FILE_PATH");
            File dir = new File (dirName);
            if (dir.exists())
                currentDir = dir;
        }
        else {
            // Without a starting directory, the first entry that directoryFilter accepts in the
            // root is opened; a null or empty listing keeps the root.
            File[] files = currentDir.listFiles (directoryFilter());
            if (files != null && files.length > 0)
                currentDir = files[0];
        }
        // Passing this as the callback is what routes the undo action to onUndo.
        undoBar = new UndoBar(findViewById(Ids.undobar), this);
    }

    /**
     * Keeps the order of the input; an empty input gives an empty array.
     */
    private String[] filterExistingFiles(String files[]) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < files.length; i++) {
            File f = new File (files[i]);
            if (f.exists())
                list.add(files[i]);
        }
        return list.toArray(new String[list.size()]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // listFiles returns null when the directory can't be listed. The recent files are then
        // used as the list, and are not prepended again.
        currentFiles = currentDir.listFiles(fileFilter (fileType));
        boolean listed = currentFiles != null;
        if (recentFiles != null && currentFiles == null) {
            currentFiles = new File[recentFiles.length];
            for (int i = 0; i < recentFiles.length; i++)
                currentFiles[i] = new File(recentFiles[i]);
        }
        if (currentFiles != null) {
            // A new adapter is built on each resume, so the list reflects the directory as it is
            // now.
            fileAdapter = new FileListAdapter(this, Ids.tvItem);
            // Sorting happens before the recent files are prepended, so they stay at the top in
            // their stored order.
            Arrays.sort(currentFiles, new FileComparator());
            if (listed)
                prependRecentFiles();
            fileList.setAdapter(fileAdapter);
            setTitle(currentDir.getPath());
            fileList.setOnItemClickListener(new FileItemClickListener (this));
            fileList.setOnItemLongClickListener(new FileItemLongClickListener (this));
        }
    }

    /**
     * Builds a new array with the recent files first and the listing after, e.g. 2 recent and 5
     * listed give 7 entries with the recent ones at 0 and 1. A recent file that is also in the
     * listing appears twice.
     */
    private void prependRecentFiles() {
        int totalLen = (currentFiles.length + recentFiles.length);
        File[] newFiles = new File[totalLen];
        int index = 0;
        for (int i = 0; i < recentFiles.length; i++)
            newFiles[index++] = new File(recentFiles[i]);
        for (int i = 0; i < currentFiles.length; i++)
            newFiles[index++] = currentFiles[i];
        currentFiles = newFiles;
    }

    /**
     * Opens a directory, or returns the selected file to the caller
     */
    protected void navigateTo(File file) {
        // A null or unreadable file is ignored without any message.
        if (file == null || !file.canRead())
            return;
        showAll = false;
        boolean isDir = file.isDirectory();
        if (isDir) {
            // The chosen directory's listing replaces currentFiles without the recent files; if it
            // can't be listed, currentFiles becomes null and the adapter is not told.
            if (currentFiles != null) {
                currentFiles = file.listFiles(fileFilter (fileType));
                if (currentFiles != null) {
                    Arrays.sort(currentFiles, new FileComparator());
                    fileAdapter.setDirectory(file);
                    setTitle(currentDir.getPath());
                    // Scrolls back to the first row of the new listing.
                    fileList.setSelectionFromTop (0, 0);
                }
            }
        }
        else {
            // A plain file ends the activity and hands its path back to the caller.
            Intent intent = new Intent ();
            intent.putExtra("KEY_FILE_PATH", file.getPath());
            setResult(RESULT_OK, intent);
            finish();
            // Called after finish so the transition applies to the closing of this activity.
            applyExitTransition();
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        getMenuInflater().inflate(Menus.menu_file_browser, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        int id = item.getItemId();
        if (id == Ids.menu_up) {
            if (fileAdapter != null)
                fileAdapter.goUp();
        }
        else if (id == Ids.menu_new_file) {
            // Id 1 is the one onCreateDialog builds the new-file dialog for.
            showDialog(1);
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected Dialog onCreateDialog(int id) {
        // The dialog is built, given the text field prefilled with ".pgn" and shown here with the
        // keyboard forced visible; the OK and Cancel listeners get the activity and the field.
        if (id == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle (Strings.new_file_name);
            final EditText inputText = new EditText (this);
            inputText.setText (".pgn");
            builder.setPositiveButton (Strings.ok, new NewFileOkListener(this, inputText));
            builder.setNegativeButton (Strings.cancel, new NewFileCancelListener(this));
            newFileDialog = builder.create ();
            newFileDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            newFileDialog.setView(inputText);
            newFileDialog.show();
        }
        return super.onCreateDialog(id);
    }

    /**
     * A new filter is made for each listing, holding this activity and the pattern, e.g.
     * ".*\\.pgn" as sent by GamesBrowserActivity.
     */
    public FileFilter fileFilter(final String fileType) {
        return new DirectoryNameFilter (this, fileType);
    }
    
    public static FileFilter directoryFilter() {
        return new DirectoryOnlyFilter ();
    }

    
    @Override
    public void onBackPressed () {
        super.onBackPressed ();
        applyExitTransition ();
    }

    /**
     * Package names starting with that prefix keep the default transition; all others slide out to
     * the right.
     */
    final void applyExitTransition() {
        String packageName = this.getPackageName();
        if (packageName != null && !packageName.startsWith("com.dorvinex.ichess")) {
            this.overridePendingTransition(Anims.fade_in, Anims.right_slide_out);
        }
    }

    /**
     * Keep track of app state if it gets killed while in background
     */
    @Override
    protected void onSaveInstanceState (Bundle outState) {
        // Only the directory is saved; the file list is rebuilt from it in onResume, and
        // onRestoreInstanceState runs after onCreate so the restored directory wins over the one
        // onCreate picked.
        outState.putString ("current_dir", currentDir.getPath());
        super.onSaveInstanceState (outState);
    }

    /**
     * Restore the app state
     */
    @Override
    protected void onRestoreInstanceState (Bundle savedInstanceState) {
        String current = savedInstanceState.getString ("current_dir");
        currentDir = new File (current);
        super.onRestoreInstanceState (savedInstanceState);
    }

    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The mere presence of the extra hides the new-file item, whatever its value.
        if (getIntent() != null && getIntent().hasExtra("dontallownewfile"))
            menu.removeItem(Ids.menu_new_file);
        return super.onPrepareOptionsMenu(menu);
    }
    

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen deletes the ".pgd" copy, after which onUndo has nothing to rename
        // back.
        if (pendingFile != null) {
            File tempFile = new File(pendingFile.getAbsolutePath() + ".pgd");
            tempFile.delete();
        }
    }
    

    @Override
    public void onUndo(Parcelable token) {
        // Renames the ".pgd" copy back over pendingFile, then lets FileRenameRunnable update the
        // list on the UI thread.
        File tempFile = new File(pendingFile.getAbsolutePath() + ".pgd");
        tempFile.renameTo(pendingFile);
        runOnUiThread(new FileRenameRunnable(this));
    }

    /**
     * Unlike onResume, there is no fallback to the recent files when the directory can't be
     * listed.
     */
    final void refreshFiles() {
        // Same sequence as onResume: list, sort, then prepend recent files. A directory that
        // can't be listed leaves the list empty.
        currentFiles = currentDir.listFiles(fileFilter (fileType));
        if (currentFiles != null) {
            Arrays.sort(currentFiles, new FileComparator());
            prependRecentFiles();
        }
        fileAdapter.notifyDataSetChanged();
    }
    
    /**
     * Add file to recent files
     */
    public static void addRecentFile (String filePath, SharedPreferences prefs) {
        // Example: stored "a,b,c" and new "d" give 2 separators, "a,b,c,d", then everything up to
        // the first comma is cut to leave "b,c,d". A path already present leaves the string
        // unchanged but it is still written back; a null or empty value becomes the new path
        // alone.
        String recentFiles = prefs.getString ("recent_files", null);
        //If file already exists, do nothing
        if (recentFiles != null && recentFiles.length() > 0) {
            int noOfSep = countSeparators(recentFiles);
            if (!Arrays.asList(recentFiles.split(",")).contains(filePath)) {
                recentFiles = recentFiles + "," + filePath;
                //if there are already the upper limit of files, remove the first one
                if (noOfSep >= 2) {
                    int index = recentFiles.indexOf (',');
                    recentFiles = recentFiles.substring (index + 1);
                }
            }
        }
        else
            recentFiles = filePath;
        SharedPreferences.Editor edtr = prefs.edit();
        edtr.putString("recent_files", recentFiles);
        PrefsUtils.apply(edtr);
    }

    /**
     * Counts commas by length difference: "a,b,c" has length 5 and "abc" length 3, giving 2.
     */
    public static int countSeparators (String recentFiles) {
        return recentFiles.length() - recentFiles.replace (",", "").length();
    }

}
