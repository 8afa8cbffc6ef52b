/*
 * Makes R.layout values available as public static final int fields of Layouts, each copied from
 * the field of the same name in R.layout. Most are set inline, while a group of blank finals is
 * filled by the static block, which runs on the first read of one of them. Only the inline fields
 * can be compile-time constants that work as switch case labels.
 */
package com.dorvinex.common;

public final class Layouts {

    public final static int abc_action_bar_title_item = R.layout.abc_action_bar_title_item;
    public final static int abc_action_bar_up_container = R.layout.abc_action_bar_up_container;
    public final static int abc_action_bar_view_list_nav_layout = R.layout.abc_action_bar_view_list_nav_layout;
    public final static int abc_action_menu_item_layout = R.layout.abc_action_menu_item_layout;
    public final static int abc_action_menu_layout = R.layout.abc_action_menu_layout;
    public final static int abc_action_mode_bar = R.layout.abc_action_mode_bar;
    public final static int abc_action_mode_close_item_material = R.layout.abc_action_mode_close_item_material;
    public final static int abc_activity_chooser_view = R.layout.abc_activity_chooser_view;
    public final static int abc_activity_chooser_view_include = R.layout.abc_activity_chooser_view_include;
    public final static int abc_activity_chooser_view_list_item = R.layout.abc_activity_chooser_view_list_item;
    public final static int abc_expanded_menu_layout = R.layout.abc_expanded_menu_layout;
    public final static int abc_list_menu_item_checkbox = R.layout.abc_list_menu_item_checkbox;
    public final static int abc_list_menu_item_icon = R.layout.abc_list_menu_item_icon;
    public final static int abc_list_menu_item_layout = R.layout.abc_list_menu_item_layout;
    public final static int abc_list_menu_item_radio = R.layout.abc_list_menu_item_radio;
    public final static int abc_popup_menu_item_layout = R.layout.abc_popup_menu_item_layout;
    public final static int abc_screen_content_include = R.layout.abc_screen_content_include;
    public final static int abc_screen_simple = R.layout.abc_screen_simple;
    public final static int abc_screen_simple_overlay_action_mode = R.layout.abc_screen_simple_overlay_action_mode;
    public final static int abc_screen_toolbar = R.layout.abc_screen_toolbar;
    public final static int abc_search_dropdown_item_icons_2line = R.layout.abc_search_dropdown_item_icons_2line;
    public final static int abc_search_view = R.layout.abc_search_view;
    public final static int abc_simple_dropdown_hint = R.layout.abc_simple_dropdown_hint;
    public final static int action_item_vertical = R.layout.action_item_vertical;
    /**
     * Strings also declares annotation_editor, copied from R.string, so the two fields share a
     * name but not a source.
     */
    public final static int annotation_editor;
    public final static int browser_row = R.layout.browser_row;
    /**
     * color_row, common_layout_games_list, the file_ and game_ rows, layout_save and piece_row are
     * blank finals, read at run time once the static block has set them.
     */
    public final static int color_row;
    public final static int common_layout_games_list;
    public final static int file_browser;
    public final static int file_browser_row;
    public final static int game_browser_row;
    public final static int layout_save;
    /**
     * layout_save_actions is set inline, while layout_save above is blank. Ids has a field with
     * the same name, taken from R.id instead.
     */
    public final static int layout_save_actions = R.layout.layout_save_actions;
    public final static int piece_row;
    public final static int popup_grid_layout = R.layout.popup_grid_layout;
    public final static int popup_vertical = R.layout.popup_vertical;
    public final static int support_simple_spinner_dropdown_item = R.layout.support_simple_spinner_dropdown_item;

    static {
        // Assigns each blank final once, in declaration order. A new blank field needs a matching
        // line here or the class will not compile.
        annotation_editor = R.layout.annotation_editor;
        color_row = R.layout.color_row;
        common_layout_games_list = R.layout.common_layout_games_list;
        file_browser = R.layout.file_browser;
        file_browser_row = R.layout.file_browser_row;
        game_browser_row = R.layout.game_browser_row;
        layout_save = R.layout.layout_save;
        piece_row = R.layout.piece_row;
    }

}
