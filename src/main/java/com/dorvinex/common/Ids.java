/*
 * Makes R.id values available as public static final fields, so other code can write Ids.name in
 * place of R.id.name. Each field copies the field of the same name in R.id. Most are set where
 * declared, and the rest are blank finals assigned once in the static block at the end. Only the
 * inline ones can be compile-time constants, so only they, and only when their R.id source is
 * itself constant, may be used as switch case labels.
 */
package com.dorvinex.common;

public final class Ids {

    /**
     * When R.id.action_bar is a constant, this inline copy is folded into each caller at compile
     * time, so readers of Ids.action_bar hold the number itself instead of a field lookup.
     */
    public final static int action_bar = R.id.action_bar;
    public final static int action_bar_activity_content = R.id.action_bar_activity_content;
    public final static int action_bar_container = R.id.action_bar_container;
    public final static int action_bar_root = R.id.action_bar_root;
    public final static int action_bar_spinner = R.id.action_bar_spinner;
    public final static int action_bar_subtitle = R.id.action_bar_subtitle;
    public final static int action_bar_title = R.id.action_bar_title;
    public final static int action_context_bar = R.id.action_context_bar;
    public final static int action_menu_divider = R.id.action_menu_divider;
    public final static int action_menu_presenter = R.id.action_menu_presenter;
    public final static int action_mode_bar = R.id.action_mode_bar;
    public final static int action_mode_bar_stub = R.id.action_mode_bar_stub;
    public final static int action_mode_close_button = R.id.action_mode_close_button;
    public final static int activity_chooser_view_content = R.id.activity_chooser_view_content;
    public final static int always = R.id.always;
    public final static int beginning = R.id.beginning;
    public final static int blackMoves = R.id.blackMoves;
    public final static int blackcastleLong = R.id.blackcastleLong;
    public final static int blackcastleShort = R.id.blackcastleShort;
    public final static int bottomBar = R.id.bottomBar;
    public final static int btnApply = R.id.btnApply;
    /**
     * btnChoose is a blank final among inline neighbours. Its value comes from the static block,
     * so it is read at run time and cannot serve as a case label.
     */
    public final static int btnChoose;
    public final static int btnClearBoard = R.id.btnClearBoard;
    public final static int btnDone = R.id.btnDone;
    public final static int btnSaveReplace;
    public final static int centerDummy1 = R.id.centerDummy1;
    public final static int checkbox = R.id.checkbox;
    public final static int collapseActionView = R.id.collapseActionView;
    public final static int colorImage;
    public final static int decor_content_parent = R.id.decor_content_parent;
    public final static int default_activity_button = R.id.default_activity_button;
    public final static int dialog = R.id.dialog;
    public final static int disableHome = R.id.disableHome;
    public final static int dropdown = R.id.dropdown;
    public final static int edit_query = R.id.edit_query;
    public final static int editPostMoveComment;
    public final static int editPreMoveComment;
    /**
     * end shares its name with Sounds.end, but this field copies R.id.end and the other copies
     * R.raw.end. The two values are unrelated, and each must be qualified by its class.
     */
    public final static int end = R.id.end;
    public final static int expand_activities_button = R.id.expand_activities_button;
    public final static int expanded_menu = R.id.expanded_menu;
    public final static int gameHeader;
    public final static int home = R.id.home;
    public final static int icPGNIcon;
    public final static int icon = R.id.icon;
    public final static int ifRoom = R.id.ifRoom;
    public final static int image = R.id.image;
    /**
     * layout_save_actions also appears in Layouts, where it is copied from R.layout; the same name
     * in both classes does not imply the same number.
     */
    public final static int layout_save_actions = R.id.layout_save_actions;
    public final static int listMode = R.id.listMode;
    public final static int list_item = R.id.list_item;
    public final static int mcaListGames = R.id.mcaListGames;
    public final static int menu_context_delete = R.id.menu_context_delete;
    public final static int menu_context_share = R.id.menu_context_share;
    public final static int menu_new_file = R.id.menu_new_file;
    public final static int menu_up = R.id.menu_up;
    public final static int middle = R.id.middle;
    public final static int moveNum = R.id.moveNum;
    public final static int never = R.id.never;
    public final static int none = R.id.none;
    public final static int normal = R.id.normal;
    /**
     * Strings also has an open_pgn, taken from R.string, so Ids.open_pgn and Strings.open_pgn are
     * not interchangeable.
     */
    public final static int open_pgn = R.id.open_pgn;
    public final static int progress_circular = R.id.progress_circular;
    public final static int progress_horizontal = R.id.progress_horizontal;
    public final static int radio = R.id.radio;
    public final static int save_black = R.id.save_black;
    public final static int save_black_elo = R.id.save_black_elo;
    public final static int save_date = R.id.save_date;
    /**
     * save_eco, save_result and save_white are blank while the other save_ fields are inline. A
     * switch over save_ ids can use only the inline ones as case labels.
     */
    public final static int save_eco;
    public final static int save_event = R.id.save_event;
    public final static int save_result;
    public final static int save_round = R.id.save_round;
    public final static int save_site = R.id.save_site;
    public final static int save_white;
    public final static int save_white_elo = R.id.save_white_elo;
    public final static int scrollPopup = R.id.scrollPopup;
    public final static int scroller = R.id.scroller;
    public final static int search_badge = R.id.search_badge;
    public final static int search_bar = R.id.search_bar;
    public final static int search_button = R.id.search_button;
    public final static int search_close_btn = R.id.search_close_btn;
    public final static int search_edit_frame = R.id.search_edit_frame;
    public final static int search_go_btn = R.id.search_go_btn;
    public final static int search_mag_icon = R.id.search_mag_icon;
    public final static int search_plate = R.id.search_plate;
    public final static int search_src_text = R.id.search_src_text;
    public final static int search_voice_btn = R.id.search_voice_btn;
    public final static int shortcut = R.id.shortcut;
    public final static int showCustom = R.id.showCustom;
    public final static int showHome = R.id.showHome;
    public final static int showTitle = R.id.showTitle;
    public final static int spinner_symbols;
    public final static int spinner_symbols_position;
    public final static int split_action_bar = R.id.split_action_bar;
    public final static int submit_area = R.id.submit_area;
    public final static int tabMode = R.id.tabMode;
    public final static int tableRow = R.id.tableRow;
    public final static int tableRowBlack = R.id.tableRowBlack;
    public final static int tableRowWhite = R.id.tableRowWhite;
    public final static int title = R.id.title;
    public final static int tracks = R.id.tracks;
    public final static int tv_title = R.id.tv_title;
    /**
     * tvColor through tvNotation are blank finals set in the static block, whereas tvPiece just
     * after them is set inline.
     */
    public final static int tvColor;
    public final static int tvDummyGameHeader;
    public final static int tvGameInfo;
    public final static int tvGameInfo2;
    public final static int tvItem;
    public final static int tvNotation;
    public final static int tvPiece = R.id.tvPiece;
    /**
     * The three undobar fields are blank and get their R.id values in the static block.
     */
    public final static int undobar;
    public final static int undobar_button;
    public final static int undobar_message;
    /**
     * Strings.up has the same name but copies R.string.up, so the two hold unrelated values.
     */
    public final static int up = R.id.up;
    public final static int useLogo = R.id.useLogo;
    public final static int whitecastleLong = R.id.whitecastleLong;
    public final static int whitecastleShort = R.id.whitecastleShort;
    public final static int withText = R.id.withText;
    public final static int wrap_content = R.id.wrap_content;

    static {
        // Assigns each blank final above, in declaration order. A blank field added to the class
        // without a line here fails to compile, and so does a second assignment to the same field.
        btnChoose = R.id.btnChoose;
        btnSaveReplace = R.id.btnSaveReplace;
        colorImage = R.id.colorImage;
        editPostMoveComment = R.id.editPostMoveComment;
        editPreMoveComment = R.id.editPreMoveComment;
        gameHeader = R.id.gameHeader;
        icPGNIcon = R.id.icPGNIcon;
        save_eco = R.id.save_eco;
        save_result = R.id.save_result;
        save_white = R.id.save_white;
        spinner_symbols = R.id.spinner_symbols;
        spinner_symbols_position = R.id.spinner_symbols_position;
        tvColor = R.id.tvColor;
        tvDummyGameHeader = R.id.tvDummyGameHeader;
        tvGameInfo = R.id.tvGameInfo;
        tvGameInfo2 = R.id.tvGameInfo2;
        tvItem = R.id.tvItem;
        tvNotation = R.id.tvNotation;
        undobar = R.id.undobar;
        undobar_button = R.id.undobar_button;
        // Once this last line runs, every field in the class holds its R.id value.
        undobar_message = R.id.undobar_message;
    }
}
