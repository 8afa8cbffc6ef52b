/*
 * Holds a fixed table of named int constants, each mapping a text identifier to one numeric value,
 * with no methods, state or logic. Callers read a field such as about or cancel and pass the
 * number on to whatever lookup consumes it. Every field is public static final with a literal
 * initializer, so each is a compile-time constant: javac copies the number into every class that
 * reads it. Changing a value here therefore has no effect on already compiled callers until they
 * are rebuilt as well.
 */
package com.dorvinex.ichess;

/**
 * Declared final so it cannot be subclassed, but it has no explicit constructor, so Java supplies
 * an implicit public no-argument one; an instance would carry no per-object data, since every
 * member is static. Fields are listed alphabetically by name, not by value, so the numeric order
 * jumps around from line to line.
 */
public final class StringResourceIds {
        /**
         * The abc_ group runs through consecutive values, from 2131230764 here to 2131230779 for
         * abc_toolbar_collapse_description, so home_description_format is home_description plus
         * one. That adjacency comes only from the literals as written; nothing in the class
         * enforces it, so code should name each field rather than compute one from another by
         * offset.
         */
        public static final int abc_action_bar_home_description = 2131230764;
        public static final int abc_action_bar_home_description_format = 2131230765;
        public static final int abc_action_bar_home_subtitle_description_format = 2131230766;
        public static final int abc_action_bar_up_description = 2131230767;
        public static final int abc_action_menu_overflow_description = 2131230768;
        public static final int abc_action_mode_done = 2131230769;
        public static final int abc_activity_chooser_view_see_all = 2131230770;
        public static final int abc_activitychooserview_choose_application = 2131230771;
        public static final int abc_searchview_description_clear = 2131230772;
        public static final int abc_searchview_description_query = 2131230773;
        public static final int abc_searchview_description_search = 2131230774;
        public static final int abc_searchview_description_submit = 2131230775;
        public static final int abc_searchview_description_voice = 2131230776;
        public static final int abc_shareactionprovider_share_with = 2131230777;
        public static final int abc_shareactionprovider_share_with_application = 2131230778;
        public static final int abc_toolbar_collapse_description = 2131230779;
        /**
         * about is 2131230869 while about_msg, listed right after it, is 2131230837, which is 32
         * lower; being alphabetical neighbours says nothing about how close their values are.
         */
        public static final int about = 2131230869;
        public static final int about_msg = 2131230837;
        /**
         * accept (2131230722) and decline (2131230723) differ by one even though they sit far
         * apart in this alphabetical listing.
         */
        public static final int accept = 2131230722;
        public static final int accessibility_pgn_icon = 2131230784;
        public static final int action_string = 2131230947;
        /**
         * ad_unit_id_interstitial and ad_unit_mediation hold 2131230905 and 2131230906. Like every
         * other field here they hold only that number, not any text or identifier string it may
         * stand for.
         */
        public static final int ad_unit_id_interstitial = 2131230905;
        public static final int ad_unit_mediation = 2131230906;
        public static final int add_favorites = 2131231004;
        public static final int add_favorites_msg = 2131231006;
        public static final int added_favorites = 2131231007;
        public static final int advanced = 2131230988;
        public static final int alternate_move = 2131230990;
        public static final int analyze_this = 2131230782;
        /**
         * Being a constant int, this value, like the others, can serve as a case label in a switch
         * statement, which a non-final or non-literal field could not.
         */
        public static final int android_test_purchased = 2131230957;
        public static final int annotation_editor = 2131230873;
        public static final int app_not_found = 2131230871;
        public static final int apply_comment = 2131230888;
        public static final int attempted = 2131230915;
        /**
         * The two auth_ fields run in reverse: the google_display_name entry on the next line
         * holds 2131230726, one below this one's 2131230727, so alphabetical order and value order
         * disagree here.
         */
        public static final int auth_google_play_services_client_facebook_display_name = 2131230727;
        public static final int auth_google_play_services_client_google_display_name = 2131230726;
        public static final int autonext_summary = 2131230934;
        /**
         * The piece names are numbered queen 2131230819, rook 2131230820, bishop 2131230821,
         * knight 2131230822; that value order differs from the alphabetical order in which they
         * are listed here.
         */
        public static final int bishop = 2131230821;
        /**
         * black_move and black_move_split are adjacent values, 2131230804 and 2131230805; the
         * _split variant is a separate constant and is not derived from black_move.
         */
        public static final int black_move = 2131230804;
        public static final int black_move_split = 2131230805;
        public static final int board_settings = 2131230830;
        public static final int btn_left = 2131230780;
        public static final int btn_more_details = 2131230826;
        public static final int btn_right = 2131230781;
        public static final int buy = 2131230783;
        public static final int cancel = 2131230855;
        /**
         * Among the cast_notification_ fields, the connecting message on the next line
         * (2131230728) is numbered below this connected message (2131230729), with disconnect at
         * 2131230730.
         */
        public static final int cast_notification_connected_message = 2131230729;
        public static final int cast_notification_connecting_message = 2131230728;
        public static final int cast_notification_disconnect = 2131230730;
        /**
         * castle_long is 2131230786 and castle_short on the next line is 2131230785, one lower, so
         * comparing the two values numerically gives the opposite of their listing order.
         */
        public static final int castle_long = 2131230786;
        public static final int castle_short = 2131230785;
        public static final int choose_file = 2131230817;
        public static final int clear_board = 2131230793;
        public static final int clip_main_line = 2131230877;
        public static final int close = 2131230791;
        public static final int close_board = 2131230792;
        public static final int color_summary = 2131230803;
        /**
         * The common_ block from here to common_signin_button_text_long is not numbered in listing
         * order; for example the install title is 2131230736 but the install button is 2131230739,
         * and the enable title, text and button run 2131230740 to 2131230742.
         */
        public static final int common_android_wear_notification_needs_update_text = 2131230733;
        public static final int common_android_wear_update_text = 2131230746;
        public static final int common_android_wear_update_title = 2131230744;
        public static final int common_google_play_services_api_unavailable_text = 2131230760;
        public static final int common_google_play_services_enable_button = 2131230742;
        public static final int common_google_play_services_enable_text = 2131230741;
        public static final int common_google_play_services_enable_title = 2131230740;
        public static final int common_google_play_services_error_notification_requested_by_msg = 2131230735;
        public static final int common_google_play_services_install_button = 2131230739;
        public static final int common_google_play_services_install_text_phone = 2131230737;
        public static final int common_google_play_services_install_text_tablet = 2131230738;
        public static final int common_google_play_services_install_title = 2131230736;
        public static final int common_google_play_services_invalid_account_text = 2131230752;
        public static final int common_google_play_services_invalid_account_title = 2131230751;
        public static final int common_google_play_services_needs_enabling_title = 2131230734;
        public static final int common_google_play_services_network_error_text = 2131230750;
        public static final int common_google_play_services_network_error_title = 2131230749;
        public static final int common_google_play_services_notification_needs_update_title = 2131230732;
        public static final int common_google_play_services_notification_ticker = 2131230731;
        public static final int common_google_play_services_sign_in_failed_text = 2131230762;
        public static final int common_google_play_services_sign_in_failed_title = 2131230761;
        public static final int common_google_play_services_unknown_issue = 2131230753;
        public static final int common_google_play_services_unsupported_text = 2131230755;
        public static final int common_google_play_services_unsupported_title = 2131230754;
        public static final int common_google_play_services_update_button = 2131230756;
        public static final int common_google_play_services_update_text = 2131230745;
        public static final int common_google_play_services_update_title = 2131230743;
        public static final int common_google_play_services_updating_text = 2131230748;
        public static final int common_google_play_services_updating_title = 2131230747;
        public static final int common_open_on_phone = 2131230759;
        public static final int common_signin_button_text = 2131230757;
        public static final int common_signin_button_text_long = 2131230758;
        public static final int connecting = 2131230961;
        public static final int connecting_please_wait = 2131230899;
        /**
         * copy_fen (2131230944) and copy_fen_msg (2131230945) are adjacent, while the similarly
         * named msg_copy_fen further down is 2131230788, a separate constant with no link to
         * either of these.
         */
        public static final int copy_fen = 2131230944;
        public static final int copy_fen_msg = 2131230945;
        public static final int could_not_find = 2131230902;
        /**
         * create_calendar_message (2131230725) is one above create_calendar_title on the next line
         * (2131230724).
         */
        public static final int create_calendar_message = 2131230725;
        public static final int create_calendar_title = 2131230724;
        public static final int dark = 2131230972;
        public static final int decline = 2131230723;
        public static final int delete_variation = 2131230824;
        /**
         * dialog_analyze_this_msg is 2131230886 but dialog_analyze_this_msg_1 is 2131230953, 67
         * higher; the _1 suffix does not mean the next number up.
         */
        public static final int dialog_analyze_this_msg = 2131230886;
        public static final int dialog_analyze_this_msg_1 = 2131230953;
        public static final int dialog_analyze_this_title = 2131230885;
        public static final int dialog_title_color = 2131230802;
        public static final int done = 2131230910;
        public static final int download = 2131230889;
        public static final int download_please_wait = 2131230828;
        public static final int downloading = 2131230962;
        public static final int empty_clipboard = 2131230795;
        public static final int engine_action_play = 2131230876;
        public static final int err_loading = 2131230952;
        public static final int err_share_puzzle = 2131230938;
        public static final int error = 2131230818;
        public static final int error_auto_replay_setting = 2131230894;
        public static final int error_billing_not_supported = 2131230963;
        public static final int error_check_internet = 2131230880;
        public static final int error_downloading = 2131230890;
        public static final int error_freedom = 2131230891;
        public static final int error_inapp = 2131230955;
        public static final int error_make_move = 2131230901;
        public static final int error_pgn = 2131230878;
        public static final int error_unknown = 2131230956;
        public static final int failed = 2131230917;
        public static final int feedback = 2131230839;
        public static final int feedback_on = 2131230840;
        public static final int file_deleted = 2131230861;
        public static final int file_exists = 2131230853;
        public static final int file_not_found = 2131230836;
        public static final int file_opened_msg = 2131230948;
        public static final int flip_board = 2131230864;
        public static final int for_love_of_game = 2131230859;
        public static final int help = 2131230857;
        public static final int hint = 2131230908;
        public static final int hints = 2131230918;
        /**
         * Each name is used exactly as written, so a field that is renamed or removed breaks
         * compilation of every class that refers to it, while one whose value is changed does not.
         */
        public static final int iap_error_failed_to_query_inventory = 2131230882;
        public static final int ichess_app_name = 2131230907;
        public static final int ichess_hint_move_pieces = 2131231008;
        public static final int image_description = 2131230943;
        public static final int inapp_err_problem_setting_up_in_app_billing = 2131230881;
        public static final int inapp_error_purchasing = 2131230883;
        public static final int install_please_wait = 2131230827;
        /**
         * invalid_fen is 2131230796, close to clear_board (2131230793) and empty_clipboard
         * (2131230795) rather than to the copy_fen fields at 2131230944 and 2131230945.
         */
        public static final int invalid_fen = 2131230796;
        public static final int item_not_available = 2131230966;
        public static final int knight = 2131230822;
        public static final int level_details = 2131230913;
        public static final int light = 2131230971;
        public static final int loading = 2131230832;
        public static final int losing_down = 2131230980;
        public static final int master = 2131230989;
        public static final int menu_save = 2131230812;
        public static final int menu_setting = 2131230794;
        public static final int more_tactics = 2131230958;
        public static final int move_num = 2131230858;
        /**
         * The msg_ prefix does not group values: msg_auto_load_puzzle is 2131230999 while
         * msg_copy_fen on the next line is 2131230788, 211 lower.
         */
        public static final int msg_auto_load_puzzle = 2131230999;
        public static final int msg_copy_fen = 2131230788;
        public static final int msg_copy_fen_err = 2131230790;
        public static final int msg_copy_game = 2131230787;
        public static final int msg_copy_game_err = 2131230789;
        public static final int msg_loading = 2131230950;
        public static final int msg_no_pgn_found = 2131230951;
        public static final int msg_nothing_to_solve = 2131230986;
        public static final int msg_pro_dialog_open_exch_engine = 2131230900;
        public static final int msg_reset_bird_view = 2131230992;
        public static final int msg_solve_failed_puzzles = 2131230984;
        public static final int msg_solved = 2131230929;
        public static final int multi_move_summary = 2131230936;
        public static final int multi_move_summary_off = 2131230982;
        public static final int new_board = 2131230863;
        public static final int new_file = 2131230834;
        public static final int new_file_name = 2131230833;
        public static final int nic_info = 2131231010;
        public static final int nic_store = 2131231009;
        /**
         * no_game_file_loaded (2131230842) sits right after share_game_msg1 (2131230841) and right
         * before tag_white (2131230843) in value order.
         */
        public static final int no_game_file_loaded = 2131230842;
        public static final int no_internet = 2131230879;
        public static final int no_more_games = 2131230887;
        public static final int no_more_positions = 2131230914;
        public static final int no_solution = 2131230927;
        public static final int normal = 2131230987;
        public static final int ok = 2131230854;
        public static final int open_in_ = 2131230870;
        public static final int open_pgn = 2131230806;
        public static final int paid_app_only = 2131230831;
        public static final int paid_feature_install_engine = 2131230825;
        public static final int paste = 2131230808;
        /**
         * percent_score is 2131230904, one above score (2131230903) and one below
         * ad_unit_id_interstitial (2131230905).
         */
        public static final int percent_score = 2131230904;
        public static final int pgn_extra_info = 2131230965;
        public static final int pgn_is_empty = 2131230928;
        /**
         * pgn_not_found (2131230925) and pgn_not_found_1 (2131230926) happen to be consecutive,
         * unlike the dialog_analyze_this_msg pair above.
         */
        public static final int pgn_not_found = 2131230925;
        public static final int pgn_not_found_1 = 2131230926;
        public static final int play_and_win_black = 2131230941;
        public static final int play_and_win_white = 2131230942;
        public static final int player_wins = 2131230912;
        public static final int please_try_again = 2131230930;
        public static final int post_move_comment = 2131230874;
        public static final int pre_move_comment = 2131230875;
        public static final int pro = 2131230898;
        public static final int pro_not_worth_it = 2131230895;
        public static final int pro_only = 2131230896;
        public static final int pro_yes_upgrade = 2131230897;
        public static final int progress_msg = 2131230949;
        public static final int promote_to = 2131230823;
        public static final int promote_variation = 2131230872;
        public static final int purchased = 2131230964;
        /**
         * queen (2131230819) is the lowest of the four piece constants; see bishop above for the
         * other three.
         */
        public static final int queen = 2131230819;
        public static final int random = 2131230981;
        public static final int random_summary = 2131230932;
        public static final int rate = 2131230838;
        public static final int remove_ads = 2131230975;
        public static final int remove_favorites = 2131231005;
        public static final int remove_icon = 2131230954;
        public static final int replace = 2131230813;
        public static final int replace_in = 2131230814;
        public static final int reset = 2131230991;
        public static final int reset_score = 2131230960;
        /**
         * The reward_ values ascend as more_practice 2131230920, club_player 2131230921,
         * strong_master 2131230922, gm 2131230923 and vishy 2131230924, an order the alphabetical
         * listing does not show.
         */
        public static final int reward_club_player = 2131230921;
        public static final int reward_gm = 2131230923;
        public static final int reward_more_practice = 2131230920;
        public static final int reward_strong_master = 2131230922;
        public static final int reward_vishy = 2131230924;
        public static final int rook = 2131230820;
        /**
         * save is 2131230815 and save_to is 2131230816, while menu_save is a separate constant at
         * 2131230812.
         */
        public static final int save = 2131230815;
        public static final int save_to = 2131230816;
        public static final int saved = 2131230856;
        public static final int score = 2131230903;
        public static final int scorecard = 2131230909;
        public static final int select_pgn = 2131230946;
        public static final int sent_via = 2131230862;
        public static final int settings = 2131230797;
        /**
         * settings (2131230797) and settings_board (2131230800) are three apart, with
         * summary_coordinates (2131230798) and show_coordinates (2131230799) numbered in between.
         */
        public static final int settings_board = 2131230800;
        public static final int settings_hide_hint_summary = 2131230996;
        public static final int settings_hide_hint_title = 2131230995;
        public static final int settings_more_summary = 2131230994;
        public static final int settings_more_title = 2131230993;
        public static final int settings_play_behavior = 2131230959;
        public static final int settings_summary_autoload_last_puzzle = 2131230997;
        public static final int settings_title_autoload_last_puzzle = 2131230998;
        public static final int setup_board = 2131230865;
        public static final int share = 2131230829;
        public static final int share_fen = 2131230810;
        public static final int share_game = 2131230809;
        public static final int share_game_msg1 = 2131230841;
        public static final int share_position_image = 2131230811;
        public static final int share_puzzle = 2131230937;
        public static final int share_puzzle_msg1 = 2131230939;
        public static final int share_puzzle_msg2 = 2131230940;
        public static final int show_coordinates = 2131230799;
        public static final int solve_failed_puzzles = 2131230983;
        public static final int solved = 2131230916;
        /**
         * The sort_by_ fields form a run: sort_by 2131231000, sort_by_original 2131231001,
         * sort_by_title 2131231002 and sort_by_last_opened 2131231003, which is not their
         * alphabetical order.
         */
        public static final int sort_by = 2131231000;
        public static final int sort_by_last_opened = 2131231003;
        public static final int sort_by_original = 2131231001;
        public static final int sort_by_title = 2131231002;
        public static final int sound_disabled = 2131230867;
        public static final int sound_enabled = 2131230868;
        public static final int start = 2131230985;
        public static final int store_picture_message = 2131230721;
        public static final int store_picture_title = 2131230720;
        public static final int summary_auto_replay_moves = 2131230893;
        public static final int summary_board_rotation = 2131230978;
        public static final int summary_board_theme = 2131230973;
        public static final int summary_coordinates = 2131230798;
        public static final int summary_remove_ads = 2131230976;
        /**
         * The tag_ fields occupy the run 2131230843 to 2131230852, ordered white, event, date,
         * site, round, result, eco, whiteelo, blackelo, with tag_black at 2131230844 right after
         * tag_white; alphabetical listing hides that order.
         */
        public static final int tag_black = 2131230844;
        public static final int tag_blackelo = 2131230852;
        public static final int tag_date = 2131230846;
        public static final int tag_eco = 2131230850;
        public static final int tag_event = 2131230845;
        public static final int tag_result = 2131230849;
        public static final int tag_round = 2131230848;
        public static final int tag_site = 2131230847;
        public static final int tag_white = 2131230843;
        public static final int tag_whiteelo = 2131230851;
        /**
         * The tip_ values are swipe_to_skip 2131230967, swipe_to_review 2131230968, touch_to_load
         * 2131230969 and settings 2131230970, the reverse of their listing for the first three.
         */
        public static final int tip_settings = 2131230970;
        public static final int tip_swipe_to_review = 2131230968;
        public static final int tip_swipe_to_skip = 2131230967;
        public static final int tip_touch_to_load = 2131230969;
        /**
         * title_auto_replay_moves (2131230892) is one below summary_auto_replay_moves
         * (2131230893); most title_ and summary_ pairs are close in value, but title_color
         * (2131230801) and color_summary (2131230803) are two apart.
         */
        public static final int title_auto_replay_moves = 2131230892;
        public static final int title_autonext = 2131230933;
        public static final int title_board_rotation = 2131230977;
        public static final int title_board_theme = 2131230974;
        public static final int title_color = 2131230801;
        public static final int title_games = 2131230807;
        public static final int title_multi_move = 2131230935;
        public static final int title_random = 2131230931;
        public static final int title_review = 2131230911;
        public static final int title_sound = 2131230866;
        public static final int total_score = 2131230919;
        public static final int undo = 2131230860;
        public static final int up = 2131230835;
        public static final int upgrade_successful = 2131230884;
        /**
         * Even the largest values here are well below Integer.MAX_VALUE (2147483647), so each fits
         * in the declared int with no overflow.
         */
        public static final int wallet_buy_button_place_holder = 2131230763;
        /**
         * winning_down (2131230979) is one below losing_down (2131230980), and the class ends with
         * no other members, so these fields are its only content.
         */
        public static final int winning_down = 2131230979;
    }
