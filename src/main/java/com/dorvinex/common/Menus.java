/*
 * Copies four R.menu values into public static final fields, all set in the static block, so none
 * is a compile-time constant.
 */
package com.dorvinex.common;

public final class Menus {

    public final static int contextual_file_options;
    public final static int contextual_games_options;
    public final static int menu_file_browser;
    public final static int menu_games_browser;

    static {
        contextual_file_options = R.menu.contextual_file_options;
        contextual_games_options = R.menu.contextual_games_options;
        menu_file_browser = R.menu.menu_file_browser;
        menu_games_browser = R.menu.menu_games_browser;
    }

}
