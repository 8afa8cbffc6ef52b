package com.dorvinex.ichess;

/**
 * Holds the style resource IDs of the two app themes, from R.style.
 */
public final class LoadCallback {

    public final static int Theme_MyTheme = R.style.Theme_MyTheme;
    public final static int Theme_MyTheme_Dark = R.style.Theme_MyTheme_Dark;

}
