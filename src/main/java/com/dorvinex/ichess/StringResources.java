package com.dorvinex.ichess;

/**
 * Holds the analytics tracker configuration ID. Despite the class name it is an XML resource,
 * R.xml.analytics_tracker, as the tracker factory expects.
 */
public final class StringResources {

    public final static int analytics_tracker = R.xml.analytics_tracker;

}
