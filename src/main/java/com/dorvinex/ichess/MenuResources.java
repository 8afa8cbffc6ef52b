/*
 * Holds menu resource ids under type byte 0x0f, entries 0x7f0f0000 to 0x7f0f000a, numbered in
 * alphabetical order of the names. promote here (0x7f0f000a) and ArrayResources.promote
 * (0x7f0e0000) are different ints.
 */
package com.dorvinex.ichess;

public final class MenuResources {
   public static final int mainboard_context = 0x7f0f0003;

   public static final int menu_birdview = 0x7f0f0004;

   public static final int contextual_file_options = 0x7f0f0000;

   public static final int contextual_games_options = 0x7f0f0001;

   public static final int promote = 0x7f0f000a;

   public static final int homescreen_context = 0x7f0f0002;

   public static final int menu_homescreen = 0x7f0f0007;

   public static final int menu_mainboard = 0x7f0f0008;

   public static final int menu_scorecard = 0x7f0f0009;

   public static final int menu_file_browser = 0x7f0f0005;

   public static final int menu_games_browser = 0x7f0f0006;
}
