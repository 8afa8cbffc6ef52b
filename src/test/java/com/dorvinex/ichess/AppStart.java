/*
 * Starts the content server and makes the analysis service bindable, builds the home activity,
 * then lets background work settle before reading the grid. It prints the level list and every
 * visible text, and checks the cell count and the first level's path. It then lays out the window
 * at 480x800, draws it into a bitmap and writes that bitmap as a PNG. startServers has to run
 * before the activity is built, so the home screen's start-up work finds the server and the
 * service present.
 */
package com.dorvinex.ichess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dorvinex.analysis.RemoteAnalysisService;
import com.dorvinex.ichess.ui.HomeActivity;
import com.dorvinex.server.ContentServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the app from HomeActivity with the stand-in servers up, prints what the home
 * screen shows and writes target/home-screen.png (drawn when run with
 * -Drobolectric.graphicsMode=NATIVE, which Robolectric supports on x86_64 Linux).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Content server on the loopback, the analysis app's service for both its packages, and the
     * free analysis app installed with its board (the paid one would count as premium).
     */
    public static void startServers() throws Exception {
        ContentServer.start();
        // Without this entry the package manager resolves no activity for that component, so the
        // analysis app would not look installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.dorvinex.analysis", "com.dorvinex.analysis.ui.BoardActivity"));
        for (String pkg : new String[] {"com.dorvinex.analysis", "com.dorvinex.analysis.paid"}) {
            ComponentName name = new ComponentName(pkg, "com.dorvinex.analysis.RemoteAnalysisService");
            // Both package names map to the same service class, and each gets its own binder from
            // a fresh service. Binding an intent that names either component then hands back that
            // binder.
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent().setComponent(name), name, new RemoteAnalysisService().onBind(null));
        }
    }

    /** Lets background tasks finish and their results reach the main thread. */
    public static void settle() throws InterruptedException {
        // 40 rounds of 25 ms is about a second of real time. Each round idles the main looper, so
        // results posted from other threads run, and so do any posts those results make in turn.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void homeShowsTheBundledLevels() throws Exception {
        startServers();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();

        GridView grid = (GridView) home.findViewById(IdResources.gridview);
        System.out.println("Screen: " + home.getTitle());
        System.out.println("Grid cells: " + grid.getCount() + " (cell 0 opens more levels)");
        for (GameFile level : MyApplication.gameFiles) {
            System.out.println("  level " + level.fileName + ": " + level.totalGames + " puzzles, " + level.filePath);
        }
        printTexts(home.getWindow().getDecorView());
        // The extra cell is the one at position 0 that opens more levels.
        assertEquals(MyApplication.gameFiles.size() + 1, grid.getCount());
        assertTrue(MyApplication.gameFiles.size() >= 2);
        assertEquals("/assets/Level1.pgn", MyApplication.gameFiles.get(0).filePath);

        View root = home.getWindow().getDecorView().getRootView();
        // Measuring and laying out with exact sizes gives every view a size before drawing.
        // Otherwise the views could keep zero size and the bitmap would stay empty.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist or the stream fails to open.
        File out = new File("target/home-screen.png");
        try (OutputStream os = new FileOutputStream(out)) {
            // compress returns false when encoding fails. PNG is lossless, so the quality value of
            // 100 has no effect on it.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first and prints each shown TextView with non-empty text. isShown
     * also checks that every ancestor is visible. The GridView is not entered, so the level cells
     * already printed above are not repeated.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup && !(view instanceof GridView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
