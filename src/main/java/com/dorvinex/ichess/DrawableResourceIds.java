package com.dorvinex.ichess;

/**
 * Holds the drawable resource ID of the swipe tip icon, from R.drawable.
 */
public final class DrawableResourceIds {

    public final static int swipeleft = R.drawable.swipeleft;

}
