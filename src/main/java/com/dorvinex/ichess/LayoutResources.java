/*
 * Holds layout resource ids as int constants under type byte 0x03, from 0x7f030000 to 0x7f03003d,
 * with no two fields sharing a value. Entry numbers follow the alphabetical order of the names,
 * but the declaration order only partly does, so a value can't be inferred from a field's
 * position.
 */
package com.dorvinex.ichess;

public final class LayoutResources {
   /**
    * The 23 abc_ entries are declared in value order, 0x00 through 0x16.
    */
   public static final int abc_action_bar_title_item = 0x7f030000;

   public static final int abc_action_bar_up_container = 0x7f030001;

   public static final int abc_action_bar_view_list_nav_layout = 0x7f030002;

   public static final int abc_action_menu_item_layout = 0x7f030003;

   public static final int abc_action_menu_layout = 0x7f030004;

   public static final int abc_action_mode_bar = 0x7f030005;

   public static final int abc_action_mode_close_item_material = 0x7f030006;

   public static final int abc_activity_chooser_view = 0x7f030007;

   public static final int abc_activity_chooser_view_include = 0x7f030008;

   public static final int abc_activity_chooser_view_list_item = 0x7f030009;

   public static final int abc_expanded_menu_layout = 0x7f03000a;

   public static final int abc_list_menu_item_checkbox = 0x7f03000b;

   public static final int abc_list_menu_item_icon = 0x7f03000c;

   public static final int abc_list_menu_item_layout = 0x7f03000d;

   public static final int abc_list_menu_item_radio = 0x7f03000e;

   public static final int abc_popup_menu_item_layout = 0x7f03000f;

   public static final int abc_screen_content_include = 0x7f030010;

   public static final int abc_screen_simple = 0x7f030011;

   public static final int abc_screen_simple_overlay_action_mode = 0x7f030012;

   public static final int abc_screen_toolbar = 0x7f030013;

   public static final int abc_search_dropdown_item_icons_2line = 0x7f030014;

   public static final int abc_search_view = 0x7f030015;

   public static final int abc_simple_dropdown_hint = 0x7f030016;

   public static final int action_item_vertical = 0x7f030017;

   public static final int activity_register = 0x7f030018;

   /**
    * Shares its name with IdResources.ad (0x7f090059), but this one is a layout id, 0x7f030019.
    */
   public static final int ad = 0x7f030019;

   public static final int annotation_editor = 0x7f03001a;

   public static final int browser_row = 0x7f03001b;

   /**
    * dummy_layout is 0x1e because color_row (0x1c) and common_layout_games_list (0x1d), though
    * declared near the end, sort before it.
    */
   public static final int dummy_layout = 0x7f03001e;

   public static final int file_browser = 0x7f03001f;

   public static final int file_browser_row = 0x7f030020;

   public static final int game_browser_row = 0x7f030021;

   public static final int grid = 0x7f030022;

   public static final int grid_cell = 0x7f030023;

   public static final int home_grid = 0x7f030024;

   public static final int home_grid_layout = 0x7f030025;

   public static final int inapp_list = 0x7f030026;

   public static final int inapp_row = 0x7f030027;

   /**
    * mainboard 0x2a and mainboard_controls 0x2b follow the two layout_save entries (0x28, 0x29),
    * which are declared further down.
    */
   public static final int mainboard = 0x7f03002a;

   public static final int mainboard_controls = 0x7f03002b;

   public static final int nic_layout_splash = 0x7f03002c;

   public static final int nic_puzzle_info = 0x7f03002d;

   public static final int nic_store_card_layout = 0x7f03002e;

   public static final int nic_store_grid = 0x7f03002f;

   /**
    * popup_grid_layout starts at 0x31 because piece_row, declared near the end, takes 0x30.
    */
   public static final int popup_grid_layout = 0x7f030031;

   public static final int popup_vertical = 0x7f030032;

   public static final int progress = 0x7f030033;

   /**
    * The highest layout value, 0x3d. It is declared before the layout_save and super* entries that
    * sort ahead of it.
    */
   public static final int support_simple_spinner_dropdown_item = 0x7f03003d;

   public static final int layout_save = 0x7f030028;

   /**
    * Same name as IdResources.layout_save_actions (0x7f090081), but this is a layout id with a
    * different int.
    */
   public static final int layout_save_actions = 0x7f030029;

   public static final int scorecard = 0x7f030034;

   /**
    * The eight super* entries fill 0x35 to 0x3c in declaration order.
    */
   public static final int superactivitytoast_button = 0x7f030035;

   public static final int superactivitytoast_progresscircle = 0x7f030036;

   public static final int superactivitytoast_progresshorizontal = 0x7f030037;

   public static final int supercardtoast = 0x7f030038;

   public static final int supercardtoast_button = 0x7f030039;

   public static final int supercardtoast_progresscircle = 0x7f03003a;

   public static final int supercardtoast_progresshorizontal = 0x7f03003b;

   public static final int supertoast = 0x7f03003c;

   public static final int common_layout_games_list = 0x7f03001d;

   public static final int piece_row = 0x7f030030;

   /**
    * By value, color_row (0x1c) sits between browser_row (0x1b) and common_layout_games_list
    * (0x1d), though it is declared last.
    */
   public static final int color_row = 0x7f03001c;
}
