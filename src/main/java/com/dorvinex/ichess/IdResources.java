/*
 * Holds id resources as int constants under type byte 0x09, so every value starts with 0x7f09. The
 * fields are not declared in value order: the first, ad_ref, is 0x7f09008b, while the lowest,
 * cast_notification_id, is 0x7f090000 and the highest, knight, is 0x7f0900d4. No two fields here
 * share a value. Because they are literals, the values change only when this file is edited, and
 * each must equal the id in the compiled resource table.
 */
package com.dorvinex.ichess;

public final class IdResources {
   /**
    * This is a separate id from ad (0x7f090059) further down, even though the names overlap.
    */
   public static final int ad_ref = 0x7f09008b;

   public static final int analyze_this = 0x7f0900c2;

   /**
    * boardLayout 0x87, boardView 0x88 and layoutControls 0x89 sit next to each other in the id
    * space, though layoutControls is declared much further down.
    */
   public static final int boardLayout = 0x7f090087;

   public static final int boardView = 0x7f090088;

   public static final int btnHint = 0x7f09008f;

   public static final int btnLeft = 0x7f09008d;

   public static final int btnRight = 0x7f09008e;

   public static final int cardParentLayout = 0x7f090094;

   public static final int chrono = 0x7f09008c;

   public static final int gridview = 0x7f09006c;

   public static final int help_about = 0x7f0900cc;

   public static final int level_details = 0x7f0900cd;

   public static final int mainLayout = 0x7f090084;

   public static final int mainmenu_help = 0x7f0900cb;

   public static final int menu_add_favorites = 0x7f0900ce;

   public static final int menu_reset_bird_view = 0x7f0900c4;

   public static final int menu_solve_failed_puzzles = 0x7f0900c3;

   public static final int menu_sort_by = 0x7f0900c9;

   public static final int nic_recycler_view = 0x7f090099;

   public static final int nic_store_pgn_icon = 0x7f090095;

   public static final int nic_store_pgn_title = 0x7f090096;

   public static final int nic_store_price = 0x7f090098;

   public static final int nic_store_puzzle_info = 0x7f090097;

   public static final int open_pgn = 0x7f0900c7;

   public static final int parentLinearLayout = 0x7f0900ac;

   public static final int pgnFile = 0x7f09006e;

   public static final int remove_icon = 0x7f0900c0;

   public static final int reset_score = 0x7f0900d0;

   /**
    * Shares its name with LayoutResources.scorecard (0x7f030034) but lives under type byte 0x09,
    * so the two ints differ and can't be swapped.
    */
   public static final int scorecard = 0x7f0900c8;

   public static final int settings = 0x7f0900ca;

   /**
    * There are three share-like ids: share 0xcf, share_puzzle 0xc1 and menu_context_share 0xbf.
    * Each is a separate entry.
    */
   public static final int share = 0x7f0900cf;

   public static final int share_puzzle = 0x7f0900c1;

   /**
    * txtGameInfo (0x85) and txtGameInfo2 (0x86) are different ids from the similarly named
    * tvGameInfo (0x69) and tvGameInfo2 (0x6b) further down.
    */
   public static final int txtGameInfo = 0x7f090085;

   public static final int txtGameInfo2 = 0x7f090086;

   public static final int txtGameNotation = 0x7f09008a;

   public static final int txtScore = 0x7f090090;

   public static final int wvPuzzleInfoView = 0x7f090092;

   /**
    * From here to terrain the values fall between 0x01 and 0x1f but jump around. For example, up
    * (0x09) comes before progress_circular (0x06), and match_parent (0x19) comes before sandbox
    * (0x14).
    */
   public static final int action_bar_activity_content = 0x7f090001;

   public static final int action_bar_spinner = 0x7f090002;

   public static final int action_menu_divider = 0x7f090003;

   public static final int action_menu_presenter = 0x7f090004;

   public static final int home = 0x7f090005;

   public static final int up = 0x7f090009;

   public static final int progress_circular = 0x7f090006;

   public static final int progress_horizontal = 0x7f090007;

   public static final int adjust_height = 0x7f09000a;

   public static final int adjust_width = 0x7f09000b;

   /**
    * Despite the names, these hold id values, not the platform's -1/-2 layout size constants. For
    * example, 0x7f090019 is 2131296281.
    */
   public static final int match_parent = 0x7f090019;

   public static final int wrap_content = 0x7f09001a;

   public static final int selectionDetails = 0x7f090018;

   public static final int buyButton = 0x7f090017;

   public static final int donate_with_google = 0x7f09001e;

   public static final int buy_now = 0x7f09001c;

   public static final int buy_with_google = 0x7f09001d;

   public static final int classic = 0x7f09001f;

   public static final int sandbox = 0x7f090014;

   public static final int strict_sandbox = 0x7f090015;

   public static final int test = 0x7f090016;

   public static final int holo_dark = 0x7f090011;

   public static final int holo_light = 0x7f090012;

   public static final int production = 0x7f090013;

   public static final int none = 0x7f09000c;

   public static final int normal = 0x7f09000e;

   public static final int hybrid = 0x7f09000d;

   public static final int satellite = 0x7f09000f;

   public static final int terrain = 0x7f090010;

   public static final int monochrome = 0x7f090021;

   public static final int grayscale = 0x7f090020;

   public static final int slide = 0x7f090022;

   public static final int listMode = 0x7f090023;

   public static final int tabMode = 0x7f090024;

   /**
    * beginning 0x2b, end 0x2c and middle 0x2d are numbered alphabetically. So middle is declared
    * before end yet has the larger value.
    */
   public static final int beginning = 0x7f09002b;

   public static final int middle = 0x7f09002d;

   public static final int end = 0x7f09002c;

   /**
    * homeAsUp through useLogo take 0x26 to 0x2a. disableHome, declared much later, holds 0x25,
    * just before them.
    */
   public static final int homeAsUp = 0x7f090026;

   public static final int showCustom = 0x7f090027;

   public static final int showHome = 0x7f090028;

   public static final int showTitle = 0x7f090029;

   public static final int useLogo = 0x7f09002a;

   public static final int collapseActionView = 0x7f09002f;

   public static final int ifRoom = 0x7f090030;

   public static final int never = 0x7f090031;

   public static final int withText = 0x7f090032;

   public static final int dialog = 0x7f090033;

   public static final int dropdown = 0x7f090034;

   /**
    * The search ids are split. edit_query (0x4a) and search_mag_icon onward (0x4f to 0x55) are
    * here, while search_bar, search_badge, search_button and search_edit_frame (0x4b to 0x4e) are
    * declared near the end.
    */
   public static final int edit_query = 0x7f09004a;

   public static final int search_mag_icon = 0x7f09004f;

   public static final int search_plate = 0x7f090050;

   public static final int search_src_text = 0x7f090051;

   public static final int search_close_btn = 0x7f090052;

   public static final int submit_area = 0x7f090053;

   public static final int search_go_btn = 0x7f090054;

   public static final int search_voice_btn = 0x7f090055;

   public static final int tv_title = 0x7f090056;

   public static final int msgView = 0x7f090057;

   public static final int regButton = 0x7f090058;

   public static final int ad = 0x7f090059;

   public static final int spinner_symbols = 0x7f09005b;

   public static final int spinner_symbols_position = 0x7f09005c;

   /**
    * The pre-move and post-move comment fields are adjacent entries 0x5d and 0x5e, followed by
    * btnApply at 0x5f.
    */
   public static final int editPreMoveComment = 0x7f09005d;

   public static final int editPostMoveComment = 0x7f09005e;

   public static final int btnApply = 0x7f09005f;

   public static final int icPGNIcon = 0x7f090060;

   public static final int tvItem = 0x7f090061;

   /**
    * tvColor is 0x63 and colorImage is 0x62, so these two lines also run opposite to their values.
    */
   public static final int tvColor = 0x7f090063;

   public static final int colorImage = 0x7f090062;

   public static final int mcaListGames = 0x7f090064;

   public static final int card_container = 0x7f090065;

   public static final int gameHeader = 0x7f090075;

   public static final int bottomBar = 0x7f090074;

   /**
    * The save_ ids run from 0x76 to 0x80, with centerDummy1 (0x7d) in the slot between save_eco
    * (0x7c) and save_round (0x7e). layout_save_actions 0x81, btnSaveReplace 0x82 and btnChoose
    * 0x83 follow.
    */
   public static final int save_white = 0x7f090076;

   public static final int save_white_elo = 0x7f090077;

   public static final int save_black = 0x7f090078;

   public static final int save_black_elo = 0x7f090079;

   public static final int save_event = 0x7f09007a;

   public static final int save_site = 0x7f09007b;

   public static final int save_eco = 0x7f09007c;

   public static final int save_round = 0x7f09007e;

   public static final int save_date = 0x7f09007f;

   public static final int save_result = 0x7f090080;

   public static final int btnSaveReplace = 0x7f090082;

   public static final int btnChoose = 0x7f090083;

   /**
    * By value, tvNotation (0x5a) sits between ad (0x59) and spinner_symbols (0x5b), though it is
    * not near them in the file.
    */
   public static final int tvNotation = 0x7f09005a;

   public static final int scrollPopup = 0x7f09009b;

   public static final int imgLogo = 0x7f090091;

   public static final int tableRow = 0x7f09009c;

   /**
    * The four castle ids are consecutive: white short 0x9d, white long 0x9e, black short 0x9f,
    * black long 0xa0.
    */
   public static final int whitecastleShort = 0x7f09009d;

   public static final int whitecastleLong = 0x7f09009e;

   public static final int blackcastleShort = 0x7f09009f;

   public static final int blackcastleLong = 0x7f0900a0;

   /**
    * moveNum is 0xa2 and blackMoves is 0xa1, declared in the opposite order to their values.
    */
   public static final int moveNum = 0x7f0900a2;

   public static final int blackMoves = 0x7f0900a1;

   public static final int btnClearBoard = 0x7f0900a3;

   public static final int btnDone = 0x7f0900a4;

   /**
    * tableRowWhite 0xa5 and tableRowBlack 0xa6 are separated here by layoutControls, whose value
    * 0x89 is far lower.
    */
   public static final int tableRowWhite = 0x7f0900a5;

   public static final int layoutControls = 0x7f090089;

   public static final int tableRowBlack = 0x7f0900a6;

   public static final int scroller = 0x7f0900a7;

   /**
    * progress_bar 0xbd and progressBar1 0xaa are separate ids despite the similar names, as are
    * progress_circular (0x06) and progress_horizontal (0x07).
    */
   public static final int progress_bar = 0x7f0900bd;

   public static final int message_textview = 0x7f0900ba;

   public static final int root_layout = 0x7f0900b9;

   public static final int divider = 0x7f0900bb;

   public static final int button = 0x7f0900bc;

   public static final int progressBar1 = 0x7f0900aa;

   public static final int textView1 = 0x7f0900a9;

   public static final int layout = 0x7f0900ab;

   /**
    * menu_new_file is 0xc6 and menu_up is 0xc5, again declared in reverse value order.
    */
   public static final int menu_new_file = 0x7f0900c6;

   public static final int menu_up = 0x7f0900c5;

   /**
    * From here to the end the fields are sorted by name, so the values jump around. For example,
    * action_bar is 0x48 but the next line, action_bar_container, is 0x47.
    */
   public static final int action_bar = 0x7f090048;

   public static final int action_bar_container = 0x7f090047;

   public static final int action_bar_root = 0x7f090043;

   public static final int action_bar_subtitle = 0x7f090036;

   public static final int action_bar_title = 0x7f090035;

   public static final int action_context_bar = 0x7f090049;

   public static final int action_mode_bar = 0x7f090045;

   public static final int action_mode_bar_stub = 0x7f090044;

   public static final int action_mode_close_button = 0x7f090037;

   public static final int activity_chooser_view_content = 0x7f090038;

   public static final int always = 0x7f09002e;

   /**
    * The four piece-named ids are consecutive: queen 0xd1, rook 0xd2, bishop 0xd3, knight 0xd4.
    * The name sort scatters them through this block.
    */
   public static final int bishop = 0x7f0900d3;

   public static final int book_now = 0x7f09001b;

   public static final int btnBuy = 0x7f090072;

   public static final int card_view = 0x7f090093;

   /**
    * The lowest value in the class, 0x7f090000, with entry index zero.
    */
   public static final int cast_notification_id = 0x7f090000;

   public static final int centerDummy1 = 0x7f09007d;

   public static final int checkbox = 0x7f090040;

   public static final int decor_content_parent = 0x7f090046;

   public static final int default_activity_button = 0x7f09003b;

   public static final int disableHome = 0x7f090025;

   public static final int expand_activities_button = 0x7f090039;

   public static final int expanded_menu = 0x7f09003f;

   public static final int icListInApp = 0x7f09006f;

   public static final int icon = 0x7f09003d;

   public static final int image = 0x7f09003a;

   public static final int knight = 0x7f0900d4;

   public static final int layout_save_actions = 0x7f090081;

   public static final int list_item = 0x7f09003c;

   public static final int menu_context_delete = 0x7f0900be;

   public static final int menu_context_share = 0x7f0900bf;

   public static final int queen = 0x7f0900d1;

   public static final int radio = 0x7f090042;

   public static final int rook = 0x7f0900d2;

   public static final int search_badge = 0x7f09004c;

   public static final int search_bar = 0x7f09004b;

   public static final int search_button = 0x7f09004d;

   public static final int search_edit_frame = 0x7f09004e;

   public static final int shortcut = 0x7f090041;

   public static final int split_action_bar = 0x7f090008;

   public static final int title = 0x7f09003e;

   public static final int tracks = 0x7f0900a8;

   /**
    * In most label/value pairs here the two ids are adjacent and the value id comes first, for
    * example tvAttemptedValue 0xad and tvAttempted 0xae. tvTotalScore (0xb6) and tvTotalScoreValue
    * (0xb7) are the exception.
    */
   public static final int tvAttempted = 0x7f0900ae;

   public static final int tvAttemptedValue = 0x7f0900ad;

   public static final int tvCell = 0x7f09006d;

   public static final int tvDummyGameHeader = 0x7f09006a;

   public static final int tvFailed = 0x7f0900b0;

   public static final int tvFailedValue = 0x7f0900af;

   public static final int tvGameInfo = 0x7f090069;

   public static final int tvGameInfo2 = 0x7f09006b;

   public static final int tvHints = 0x7f0900b4;

   public static final int tvHintsValue = 0x7f0900b3;

   public static final int tvInAppPGN = 0x7f090070;

   public static final int tvPGNDescription = 0x7f090073;

   public static final int tvPGNExtraInfo = 0x7f090071;

   public static final int tvPercent = 0x7f0900b5;

   public static final int tvPiece = 0x7f09009a;

   public static final int tvSolved = 0x7f0900b2;

   public static final int tvSolvedValue = 0x7f0900b1;

   public static final int tvTotalScore = 0x7f0900b6;

   public static final int tvTotalScoreValue = 0x7f0900b7;

   public static final int tvYouMustBe = 0x7f0900b8;

   /**
    * undobar is 0x66, undobar_message 0x67 and undobar_button 0x68, but the name sort puts button
    * before message.
    */
   public static final int undobar = 0x7f090066;

   public static final int undobar_button = 0x7f090068;

   public static final int undobar_message = 0x7f090067;
}
