/*
 * Makes R.string values available as public static final int fields of Strings, each copied from
 * the field of the same name in R.string. Most fields are set where declared. The rest are blank
 * finals assigned once in the static block at the end, which runs the first time one of them is
 * read. Inline fields can be compile-time constants, and usable as switch case labels, when their
 * R.string source is constant; blank ones never can.
 */
package com.dorvinex.common;

public final class Strings {

    /**
     * If R.string.abc_action_bar_home_description is a compile-time constant, its number is folded
     * into each class that reads this field at compile time, so a changed value reaches those
     * classes only after they are recompiled.
     */
    public final static int abc_action_bar_home_description = R.string.abc_action_bar_home_description;
    public final static int abc_action_bar_home_description_format = R.string.abc_action_bar_home_description_format;
    public final static int abc_action_bar_home_subtitle_description_format = R.string.abc_action_bar_home_subtitle_description_format;
    public final static int abc_action_bar_up_description = R.string.abc_action_bar_up_description;
    public final static int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;
    public final static int abc_action_mode_done = R.string.abc_action_mode_done;
    public final static int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;
    public final static int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;
    public final static int abc_searchview_description_clear = R.string.abc_searchview_description_clear;
    public final static int abc_searchview_description_query = R.string.abc_searchview_description_query;
    public final static int abc_searchview_description_search = R.string.abc_searchview_description_search;
    public final static int abc_searchview_description_submit = R.string.abc_searchview_description_submit;
    public final static int abc_searchview_description_voice = R.string.abc_searchview_description_voice;
    public final static int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;
    public final static int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;
    public final static int abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;
    public final static int about = R.string.about;
    public final static int about_msg = R.string.about_msg;
    public final static int accessibility_pgn_icon = R.string.accessibility_pgn_icon;
    public final static int analyze_this = R.string.analyze_this;
    /**
     * Layouts also declares annotation_editor, from R.layout, so the class name decides which
     * value is meant.
     */
    public final static int annotation_editor = R.string.annotation_editor;
    public final static int app_not_found = R.string.app_not_found;
    public final static int apply_comment = R.string.apply_comment;
    public final static int bishop = R.string.bishop;
    public final static int black_move = R.string.black_move;
    public final static int black_move_split = R.string.black_move_split;
    public final static int board_settings = R.string.board_settings;
    public final static int btn_left = R.string.btn_left;
    public final static int btn_more_details = R.string.btn_more_details;
    public final static int btn_right = R.string.btn_right;
    public final static int buy = R.string.buy;
    /**
     * Field order here is not strictly alphabetical, since cancel follows castle_short, so find a
     * field by name rather than by position.
     */
    public final static int castle_long = R.string.castle_long;
    public final static int castle_short = R.string.castle_short;
    /**
     * cancel is a blank final: the static block sets it, code reading it triggers class
     * initialization, and it cannot be a case label.
     */
    public final static int cancel;
    public final static int choose_file = R.string.choose_file;
    public final static int clear_board = R.string.clear_board;
    public final static int clip_main_line = R.string.clip_main_line;
    public final static int close = R.string.close;
    public final static int close_board = R.string.close_board;
    public final static int color_summary = R.string.color_summary;
    public final static int connecting_please_wait;
    public final static int could_not_find = R.string.could_not_find;
    public final static int delete_variation = R.string.delete_variation;
    public final static int dialog_analyze_this_msg = R.string.dialog_analyze_this_msg;
    public final static int dialog_analyze_this_title = R.string.dialog_analyze_this_title;
    public final static int dialog_title_color = R.string.dialog_title_color;
    public final static int download = R.string.download;
    public final static int download_please_wait;
    public final static int empty_clipboard = R.string.empty_clipboard;
    public final static int engine_action_play = R.string.engine_action_play;
    /**
     * error is blank too, so code that branches on it must compare with if/else rather than a
     * switch case.
     */
    public final static int error;
    public final static int error_auto_replay_setting = R.string.error_auto_replay_setting;
    public final static int error_check_internet = R.string.error_check_internet;
    public final static int error_downloading = R.string.error_downloading;
    public final static int error_freedom = R.string.error_freedom;
    public final static int error_make_move = R.string.error_make_move;
    public final static int error_pgn = R.string.error_pgn;
    public final static int feedback = R.string.feedback;
    public final static int feedback_on = R.string.feedback_on;
    /**
     * file_deleted, file_exists and file_not_found are all blank finals filled in the static
     * block.
     */
    public final static int file_deleted;
    public final static int file_exists;
    public final static int file_not_found;
    public final static int flip_board = R.string.flip_board;
    public final static int for_love_of_game = R.string.for_love_of_game;
    public final static int help = R.string.help;
    public final static int iap_error_failed_to_query_inventory = R.string.iap_error_failed_to_query_inventory;
    public final static int inapp_err_problem_setting_up_in_app_billing = R.string.inapp_err_problem_setting_up_in_app_billing;
    public final static int inapp_error_purchasing = R.string.inapp_error_purchasing;
    public final static int install_please_wait = R.string.install_please_wait;
    public final static int invalid_fen = R.string.invalid_fen;
    public final static int knight = R.string.knight;
    public final static int loading;
    public final static int menu_save = R.string.menu_save;
    public final static int menu_setting = R.string.menu_setting;
    public final static int move_num = R.string.move_num;
    public final static int msg_copy_fen = R.string.msg_copy_fen;
    public final static int msg_copy_fen_err = R.string.msg_copy_fen_err;
    public final static int msg_copy_game = R.string.msg_copy_game;
    public final static int msg_copy_game_err = R.string.msg_copy_game_err;
    public final static int msg_pro_dialog_open_exch_engine = R.string.msg_pro_dialog_open_exch_engine;
    public final static int new_board = R.string.new_board;
    public final static int new_file = R.string.new_file;
    public final static int new_file_name;
    public final static int no_game_file_loaded;
    public final static int no_internet = R.string.no_internet;
    public final static int no_more_games = R.string.no_more_games;
    /**
     * ok is one of the blank finals, so its value exists only after the static block has run.
     */
    public final static int ok;
    /**
     * open_in_ keeps the trailing underscore of R.string.open_in_, because the right-hand side
     * must name an existing field exactly.
     */
    public final static int open_in_ = R.string.open_in_;
    /**
     * Ids also has open_pgn, copied from R.id, so the two are distinct values under one name.
     */
    public final static int open_pgn = R.string.open_pgn;
    public final static int paid_app_only;
    public final static int paid_feature_install_engine = R.string.paid_feature_install_engine;
    public final static int paste = R.string.paste;
    public final static int post_move_comment;
    public final static int pre_move_comment;
    public final static int pro = R.string.pro;
    public final static int pro_not_worth_it = R.string.pro_not_worth_it;
    public final static int pro_only = R.string.pro_only;
    public final static int pro_yes_upgrade = R.string.pro_yes_upgrade;
    public final static int promote_to = R.string.promote_to;
    public final static int promote_variation = R.string.promote_variation;
    public final static int queen = R.string.queen;
    public final static int rate = R.string.rate;
    public final static int replace = R.string.replace;
    public final static int replace_in;
    public final static int rook = R.string.rook;
    /**
     * save, save_to and share are blank, while saved, share_fen and the other share_ fields are
     * set inline.
     */
    public final static int save;
    public final static int save_to;
    public final static int saved = R.string.saved;
    public final static int sent_via = R.string.sent_via;
    public final static int settings = R.string.settings;
    public final static int settings_board = R.string.settings_board;
    public final static int setup_board = R.string.setup_board;
    public final static int share;
    public final static int share_fen = R.string.share_fen;
    public final static int share_game = R.string.share_game;
    public final static int share_game_msg1 = R.string.share_game_msg1;
    public final static int share_position_image = R.string.share_position_image;
    public final static int show_coordinates = R.string.show_coordinates;
    public final static int sound_disabled = R.string.sound_disabled;
    public final static int sound_enabled = R.string.sound_enabled;
    public final static int summary_auto_replay_moves = R.string.summary_auto_replay_moves;
    public final static int summary_coordinates = R.string.summary_coordinates;
    /**
     * The tag_ fields from tag_black to tag_whiteelo are all set inline, so each can be a
     * compile-time constant.
     */
    public final static int tag_black = R.string.tag_black;
    public final static int tag_blackelo = R.string.tag_blackelo;
    public final static int tag_date = R.string.tag_date;
    public final static int tag_eco = R.string.tag_eco;
    public final static int tag_event = R.string.tag_event;
    public final static int tag_result = R.string.tag_result;
    public final static int tag_round = R.string.tag_round;
    public final static int tag_site = R.string.tag_site;
    public final static int tag_white = R.string.tag_white;
    public final static int tag_whiteelo = R.string.tag_whiteelo;
    public final static int title_auto_replay_moves = R.string.title_auto_replay_moves;
    public final static int title_color = R.string.title_color;
    /**
     * title_games is blank, unlike the title_ fields on either side of it, which are set inline.
     */
    public final static int title_games;
    public final static int title_sound = R.string.title_sound;
    public final static int undo = R.string.undo;
    /**
     * Ids.up has the same name but copies R.id.up, so the two hold unrelated values.
     */
    public final static int up = R.string.up;
    public final static int upgrade_successful = R.string.upgrade_successful;

    static {
        // Assigns each blank final once, in declaration order. Omitting a line for a blank field,
        // or assigning one twice, is a compile error.
        cancel = R.string.cancel;
        connecting_please_wait = R.string.connecting_please_wait;
        download_please_wait = R.string.download_please_wait;
        error = R.string.error;
        file_deleted = R.string.file_deleted;
        file_exists = R.string.file_exists;
        file_not_found = R.string.file_not_found;
        loading = R.string.loading;
        new_file_name = R.string.new_file_name;
        no_game_file_loaded = R.string.no_game_file_loaded;
        ok = R.string.ok;
        paid_app_only = R.string.paid_app_only;
        post_move_comment = R.string.post_move_comment;
        pre_move_comment = R.string.pre_move_comment;
        replace_in = R.string.replace_in;
        save = R.string.save;
        save_to = R.string.save_to;
        share = R.string.share;
        // After this last assignment, every field in Strings holds its R.string value.
        title_games = R.string.title_games;
    }

}
