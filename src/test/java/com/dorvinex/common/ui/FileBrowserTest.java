/*
 * Opens FileBrowserActivity with an Intent carrying the start directory, a file-name pattern and,
 * optionally, a comma-separated recent list. It runs on a temporary tree made before each test and
 * drives the browser through list clicks, menu items, the long-press action mode and the undo bar.
 * The tree holds directories d (with inner.pgn) and m, a z.pgn containing game text, an empty
 * C.PGN, and notes.txt, which the default pattern leaves out. Picks are read back from the result
 * code and the KEY_FILE_PATH extra.
 */
package com.dorvinex.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dorvinex.common.Ids;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The file browser's jobs, run as a caller opens it, on directories and PGN files made here. */
@RunWith(RobolectricTestRunner.class)
public class FileBrowserTest {

    /** The browser, remembering the action mode that a long press starts. */
    public static class Probe extends FileBrowserActivity {
        /**
         * Set when a long press starts the action mode, so tests can fire context actions through
         * its menu. It is null before any long press.
         */
        ActionMode mode;

        @Override
        public void onActionModeStarted(ActionMode mode) {
            super.onActionModeStarted(mode);
            this.mode = mode;
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File root;
    private ActivityController<Probe> controller;
    private Probe activity;
    private ListView list;
    /**
     * The ".*\\.pgn" pattern still lists C.PGN, so matching ignores case. Setting the pattern to
     * null lists every file.
     */
    private String fileType = ".*\\.pgn";

    @Before
    public void makeFiles() throws IOException {
        root = tmp.newFolder("root");
        new File(root, "m").mkdir();
        new File(root, "d").mkdir();
        write(new File(root, "d/inner.pgn"), "");
        write(new File(root, "z.pgn"), "[Event \"Z\"]\n\n1. e4 *\n");
        write(new File(root, "C.PGN"), "");
        write(new File(root, "notes.txt"), "");
    }

    private static void write(File file, String text) throws IOException {
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
    }

    /**
     * Each call builds and sets up a new activity. When recentFiles is null the extra is left out
     * entirely.
     */
    private void open(String recentFiles) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Probe.class)
                .putExtra("LAST_FILE_PATH", root.getPath()).putExtra("file_type", fileType);
        if (recentFiles != null)
            intent.putExtra("recent_files", recentFiles);
        controller = Robolectric.buildActivity(Probe.class, intent).setup();
        activity = controller.get();
        list = (ListView) activity.findViewById(android.R.id.list);
    }

    /** The texts the rows show. */
    private List<String> rows() {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is built afresh from the adapter, so the texts can be read without any
            // layout pass.
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(Ids.tvItem)).getText().toString());
        }
        return texts;
    }

    private void longPress(int position) {
        // Calls the listener directly, passing the position as the id too.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
    }

    @Test
    public void listsDirectoriesThenPgnFilesWithRecentOnTopAndPicksAFile() throws IOException {
        File recent = tmp.newFile("recent.pgn");
        // gone.pgn is never created, so it is dropped. The existing recent file heads the list
        // under its full path, ahead of the directories and the matching files.
        open(recent.getPath() + "," + new File(root, "gone.pgn").getPath());
        assertEquals(Arrays.asList(recent.getPath(), "d", "m", "C.PGN", "z.pgn"), rows());

        // Position 1 is directory d, just below the recent entry. Entering it lists its contents
        // and sets the title to its path.
        list.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList("inner.pgn"), rows());
        assertEquals(new File(root, "d").getPath(), activity.getTitle().toString());

        shadowOf(activity).clickMenuItem(Ids.menu_up);
        // After going back up, the recent entry is no longer shown: it appears only in the first
        // listing.
        assertEquals(Arrays.asList("d", "m", "C.PGN", "z.pgn"), rows());

        // Without the recent row, position 3 is z.pgn. Picking a file finishes the activity with
        // RESULT_OK and the file's path.
        list.performItemClick(null, 3, 3);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(new File(root, "z.pgn").getPath(), shadowOf(activity).getResultIntent().getStringExtra("KEY_FILE_PATH"));
    }

    @Test
    public void opensTheFirstDirectoryUnderStorageWithoutNewFileWhenNotAllowed() {
        // No LAST_FILE_PATH is given, so the browser opens this directory, the one made here under
        // external storage.
        File dir = new File(Environment.getExternalStorageDirectory(), "pgns");
        dir.mkdirs();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Probe.class).putExtra("dontallownewfile", true);
        activity = Robolectric.buildActivity(Probe.class, intent).setup().get();
        assertEquals(dir.getPath(), activity.getTitle().toString());
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        // dontallownewfile removes the new-file item and leaves a single menu item.
        assertNull(menu.findItem(Ids.menu_new_file));
        assertEquals(1, menu.size());
    }

    @Test
    public void newFileIsCreatedAndReturnedButNotOverAnExistingOne() {
        open(null);
        // Both names go through the same activity. The first collides with an existing file, so
        // the browser shows a toast and stays open. The second is created and returned.
        for (String name : new String[] { "z.pgn", "new.pgn" }) {
            shadowOf(activity).clickMenuItem(Ids.menu_new_file);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(dialog).getView()).setText(name);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the work posted to the main looper, such as the toast and the result, before
            // the asserts.
            shadowOf(Looper.getMainLooper()).idle();
            if (name.equals("z.pgn")) {
                assertEquals("File already exists", ShadowToast.getTextOfLatestToast());
                assertFalse(activity.isFinishing());
            }
        }
        assertTrue(new File(root, "new.pgn").exists());
        assertEquals(new File(root, "new.pgn").getPath(), shadowOf(activity).getResultIntent().getStringExtra("KEY_FILE_PATH"));
    }

    @Test
    public void deleteCanBeUndoneAndIsFinalOtherwise() {
        // every file listed: the deleted one, waiting for undo, is not
        fileType = null;
        open(null);
        File z = new File(root, "z.pgn");
        View bar = activity.findViewById(Ids.undobar);
        for (int i = 0; i < 2; i++) {
            // With all five entries listed (d, m, C.PGN, notes.txt, z.pgn), position 4 is z.pgn.
            longPress(4);
            activity.mode.getMenu().performIdentifierAction(Ids.menu_context_delete, 0);
            // The file leaves the disk and the list at once. The second pass deletes it again
            // after the first pass's undo.
            assertFalse(z.exists());
            assertEquals(Arrays.asList("d", "m", "C.PGN", "notes.txt"), rows());
            assertEquals(View.VISIBLE, bar.getVisibility());
            assertEquals("File deleted", ((TextView) bar.findViewById(Ids.undobar_message)).getText().toString());
            if (i == 0) {
                // Undo restores the file on disk and lists it again at the end.
                bar.findViewById(Ids.undobar_button).performClick();
                assertTrue(z.exists());
                assertEquals(Arrays.asList("d", "m", "C.PGN", "notes.txt", "z.pgn"), rows());
            }
        }
        // Ten seconds of main-looper time hide the undo bar. After the activity stops, neither
        // z.pgn nor z.pgn.pgd may remain, so the second delete is final.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.GONE, bar.getVisibility());
        controller.pause().stop();
        assertFalse(z.exists());
        assertFalse(new File(root, "z.pgn.pgd").exists());
    }

    @Test
    public void undoAfterTheDirectoryIsGoneLeavesAnEmptyList() {
        open(null);
        // Position 3 is z.pgn. The root is then moved away before undo, so relisting finds no
        // directory and shows an empty list instead of failing.
        longPress(3);
        activity.mode.getMenu().performIdentifierAction(Ids.menu_context_delete, 0);
        assertTrue(root.renameTo(new File(tmp.getRoot(), "moved")));
        activity.findViewById(Ids.undobar).findViewById(Ids.undobar_button).performClick();
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void shareSendsTheFileText() {
        open(null);
        // Share starts a chooser; its wrapped ACTION_SEND intent carries the file's whole text in
        // EXTRA_TEXT.
        longPress(3);
        activity.mode.getMenu().performIdentifierAction(Ids.menu_context_share, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("[Event \"Z\"]\n\n1. e4 *\n", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
