package com.dorvinex.ichess;

/**
 * Identifies which analytics tracker to use.
 */
public enum TrackerKey {
    /**
     * Sole key today, so getTracker holds at most one tracker.
     */
    APP_TRACKER
}
