/*
 * Application subclass whose onCreate runs once per process. It clears a platform menu-key flag
 * through reflection so the overflow menu shows, and keeps the application context. When
 * CommonUtils.isCheapo accepts the context, it sends an analytics event carrying the number of
 * entries in the private files directory. The class also holds process-wide static state (caches,
 * the game file list, selection indexes) and hands out analytics trackers, creating one per
 * TrackerKey on first request and reusing it afterwards.
 */
package com.dorvinex.ichess;

import android.app.Application;
import android.content.Context;
import android.view.ViewConfiguration;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.dorvinex.common.CommonUtils;
import com.dorvinex.common.billing.util.IabHelper;
import com.dorvinex.ichess.util.AppUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyApplication extends Application {

    public static boolean debugMode;

    public static String fallbackPrice;
    public static String pendingIcon;

    public IabHelper helper;
    /**
     * Defaults to the euro price string; nothing in this class changes it.
     */
    public String price = "\u20ac1.99";

    /**
     * Guarded by getTracker's lock; it holds at most one tracker per key.
     */
    HashMap<TrackerKey, Tracker> trackers = new HashMap<TrackerKey, Tracker>();

    private Context appContext;

    @Override
    public void onCreate() {

        super.onCreate();
        disablePermanentMenuKey();

        appContext = getApplicationContext();

        if(CommonUtils.isCheapo(getApplicationContext())){
            String puzzCount;
            File path = getFilesDir();
            // The directory is checked for null, for existence and for a null listing before
            // counting, and any failed check reports "0". With three files stored, puzzCount is
            // "3".
            if(path != null && path.exists() && path.list() != null){
                puzzCount = String.valueOf(path.list().length);
            } else {
                puzzCount = "0";
            }
            AppUtils.sendEvent("", "Cheapo", "PuzzleCount", this, puzzCount);
        }

    }

    public static Map cacheMap = new HashMap();
    public static Map<String, String> stringCacheMap = new HashMap<String, String>();

    /**
     * volatile makes a reassigned list visible to other threads, but it adds no locking to changes
     * made inside the ArrayList.
     */
    public static volatile List<GameFile> gameFiles = new ArrayList<GameFile>();

    public static boolean enabled = true;

    public static int selectedIndex = -1;
    public static int currentFileIndex;

    /**
     * Synchronized so that two callers asking for a missing key at the same time don't both create
     * and store a tracker.
     */
    synchronized public Tracker getTracker(TrackerKey trackerId) {
        if (!trackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t = analytics.newTracker(StringResources.analytics_tracker);
            t.enableAdvertisingIdCollection(true);
            trackers.put(trackerId, t);
        }
        return trackers.get(trackerId);
    }


    // Pretend there is no hardware menu key so the overflow menu is shown.
    void disablePermanentMenuKey(){
        try
        {
            ViewConfiguration config = ViewConfiguration.get(this);
            // If the platform lacks this field, getDeclaredField throws, and the catch below
            // leaves the setting as it was.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField(
                    "sHasPermanentMenuKey");
            if(menuKeyField != null)
            {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        }
        catch (Exception ex)
        {
            // Ignore
        }
    }
}
