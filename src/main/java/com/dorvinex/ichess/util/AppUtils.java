package com.dorvinex.ichess.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.dorvinex.common.CommonUtils;
import com.dorvinex.ichess.MyApplication;
import com.dorvinex.ichess.TrackerKey;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide helpers: analytics events, error reports, ads and store checks, feedback, and the board
 * colour schemes chosen by the key_color setting.
 */
public final class AppUtils {

    private static final String TAG = "AppUtils";

    public static final char[] DEFAULT_USER = { 'i', 'c', 'h', 'e', 's', 's', 'u', 's', 'e', 'r' };

    /** Product id of the remove-ads purchase. */
    public static final char[] productIdChars = { 'r', 'e', 'm', 'o', 'v', 'e', '_', 'a', 'd', 's' };

    // One entry per key_color scheme (brown, green, blue, grey): light squares, dark squares, and
    // the background around the board.
    public static final int[] lightSquareColors = { 0xFFF0D9B5, 0xFFEEEED2, 0xFFDEE3E6, 0xFFE8E8E8 };
    public static final int[] darkSquareColors = { 0xFFB58863, 0xFF769656, 0xFF8CA2AD, 0xFF9E9E9E };
    public static final String[] backgroundColors = { "#5d4037", "#33691e", "#37474f", "#424242" };

    private AppUtils() {
    }

    /** Sends an analytics event (category, action, label) through the app tracker. */
    public static void sendEvent(String screen, String category, String action, MyApplication app,
            String label) {
        Map<String, String> event = new HashMap<String, String>();
        event.put("screen", screen);
        event.put("category", category);
        event.put("action", action);
        event.put("label", label);
        app.getTracker(TrackerKey.APP_TRACKER).send(event);
    }

    /** Logs a non-fatal problem: its kind, details and where it happened. */
    public static void reportError(String kind, String details, String where) {
        Log.e(TAG, kind + " in " + where + ": " + details);
    }

    /** Ads are shown unless the remove-ads purchase is enabled. */
    public static boolean shouldShowAds(Context context) {
        return !MyApplication.enabled;
    }

    /** In-app billing needs the Play Store app. */
    public static boolean isPurchaseSupported(Context context) {
        return CommonUtils.isInstalled(context, "com.android.vending");
    }

    public static Uri buildMarketUri(String packageName, String referrerPackage, String campaign) {
        String referrer = "utm_source=" + referrerPackage + "&utm_campaign=" + campaign;
        return Uri.parse("market://details").buildUpon().appendQueryParameter("id", packageName)
                .appendQueryParameter("referrer", referrer).build();
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Opens an e-mail app with the subject filled in. */
    public static void sendFeedback(Activity activity, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            reportError("NO_MAIL_APP", subject, "sendFeedback");
        }
    }
}
