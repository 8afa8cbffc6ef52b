/*
 * Makes the int values of R.dimen available as public static final fields of Dimens, in the same
 * package, so callers can write Dimens.name. Each field copies the field of the same name in
 * R.dimen. Some are set where they are declared; the rest are blank finals that the static block
 * at the end sets once, on first use. The two styles act differently at compile time: an inline
 * copy of a constant is folded into the code that calls it, while a value set in the static block
 * is read at run time.
 */
package com.dorvinex.common;

/**
 * Final, so it cannot be subclassed; since every member is static, nothing is gained by making an
 * instance.
 */
public final class Dimens {

    /**
     * Blank final: it has no initializer, so the static block must assign it exactly once, and
     * dropping or doubling that assignment is a compile error. It is never a constant variable, so
     * it cannot be a switch case label, and reading it triggers class initialization.
     */
    public final static int abc_action_bar_default_height_material;
    public final static int abc_action_bar_default_padding_material;
    public final static int abc_action_bar_icon_vertical_padding_material;
    public final static int abc_action_bar_progress_bar_size;
    public final static int abc_action_bar_stacked_max_height;
    public final static int abc_action_bar_stacked_tab_max_width;
    public final static int abc_action_bar_subtitle_bottom_margin_material;
    public final static int abc_action_bar_subtitle_top_margin_material;
    public final static int abc_action_button_min_height_material;
    public final static int abc_action_button_min_width_material;
    public final static int abc_action_button_min_width_overflow_material;
    public final static int abc_config_prefDialogWidth;
    public final static int abc_control_inset_material;
    public final static int abc_control_padding_material;
    public final static int abc_dropdownitem_icon_width;
    public final static int abc_dropdownitem_text_padding_left;
    public final static int abc_dropdownitem_text_padding_right;
    public final static int abc_panel_menu_list_width;
    public final static int abc_search_view_preferred_width;
    public final static int abc_search_view_text_min_width;
    public final static int abc_text_size_body_1_material;
    public final static int abc_text_size_body_2_material;
    public final static int abc_text_size_button_material;
    public final static int abc_text_size_caption_material;
    public final static int abc_text_size_display_1_material;
    public final static int abc_text_size_display_2_material;
    public final static int abc_text_size_display_3_material;
    public final static int abc_text_size_display_4_material;
    public final static int abc_text_size_headline_material;
    public final static int abc_text_size_large_material;
    public final static int abc_text_size_medium_material;
    public final static int abc_text_size_menu_material;
    public final static int abc_text_size_small_material;
    public final static int abc_text_size_subhead_material;
    public final static int abc_text_size_subtitle_material_toolbar;
    public final static int abc_text_size_title_material;
    public final static int abc_text_size_title_material_toolbar;
    /**
     * board_border is left blank and set in the static block, while board_margin just below is set
     * inline, so only board_margin can become a compile-time constant.
     */
    public final static int board_border;
    /**
     * Inline initializer: if R.dimen.board_margin is a compile-time constant, this field is one
     * too. Its number is then copied into each class that reads it when that class compiles, so a
     * changed R.dimen value reaches those classes only after they are recompiled. Reading such a
     * constant also does not run the static block.
     */
    public final static int board_margin = R.dimen.board_margin;
    public final static int button_corner = R.dimen.button_corner;
    public final static int button_height = R.dimen.button_height;
    public final static int button_lr_height = R.dimen.button_lr_height;
    public final static int button_lr_width = R.dimen.button_lr_width;
    public final static int button_width = R.dimen.button_width;
    public final static int button_width_long = R.dimen.button_width_long;
    public final static int coordinate_text_size = R.dimen.coordinate_text_size;
    /**
     * The four dialog_fixed_ fields, and the two disabled_alpha_ fields after them, are blank
     * finals that take their values from R.dimen in the static block.
     */
    public final static int dialog_fixed_height_major;
    public final static int dialog_fixed_height_minor;
    public final static int dialog_fixed_width_major;
    public final static int dialog_fixed_width_minor;
    public final static int disabled_alpha_material_dark;
    public final static int disabled_alpha_material_light;
    public final static int icon_height = R.dimen.icon_height;
    public final static int icon_width = R.dimen.icon_width;
    /**
     * Each field keeps the exact spelling of its R.dimen source, camelCase included, because the
     * right-hand side must name an existing field.
     */
    public final static int pieceTextSize = R.dimen.pieceTextSize;
    public final static int positionSetupPieceTextSize = R.dimen.positionSetupPieceTextSize;
    public final static int position_setup_popup_margin = R.dimen.position_setup_popup_margin;
    public final static int setup_board_button_height = R.dimen.setup_board_button_height;
    public final static int shape_padding = R.dimen.shape_padding;
    public final static int star_height = R.dimen.star_height;
    public final static int star_width = R.dimen.star_width;
    public final static int stroke_width = R.dimen.stroke_width;
    public final static int text_new_notification = R.dimen.text_new_notification;
    public final static int text_size = R.dimen.text_size;

    static {
        // Runs once, after every inline field initializer above, because initializers run in
        // textual order and this block comes last. It is triggered by the first read of a
        // non-constant field.
        abc_action_bar_default_height_material = R.dimen.abc_action_bar_default_height_material;
        abc_action_bar_default_padding_material = R.dimen.abc_action_bar_default_padding_material;
        abc_action_bar_icon_vertical_padding_material = R.dimen.abc_action_bar_icon_vertical_padding_material;
        abc_action_bar_progress_bar_size = R.dimen.abc_action_bar_progress_bar_size;
        abc_action_bar_stacked_max_height = R.dimen.abc_action_bar_stacked_max_height;
        abc_action_bar_stacked_tab_max_width = R.dimen.abc_action_bar_stacked_tab_max_width;
        abc_action_bar_subtitle_bottom_margin_material = R.dimen.abc_action_bar_subtitle_bottom_margin_material;
        abc_action_bar_subtitle_top_margin_material = R.dimen.abc_action_bar_subtitle_top_margin_material;
        abc_action_button_min_height_material = R.dimen.abc_action_button_min_height_material;
        abc_action_button_min_width_material = R.dimen.abc_action_button_min_width_material;
        abc_action_button_min_width_overflow_material = R.dimen.abc_action_button_min_width_overflow_material;
        abc_config_prefDialogWidth = R.dimen.abc_config_prefDialogWidth;
        abc_control_inset_material = R.dimen.abc_control_inset_material;
        abc_control_padding_material = R.dimen.abc_control_padding_material;
        abc_dropdownitem_icon_width = R.dimen.abc_dropdownitem_icon_width;
        abc_dropdownitem_text_padding_left = R.dimen.abc_dropdownitem_text_padding_left;
        abc_dropdownitem_text_padding_right = R.dimen.abc_dropdownitem_text_padding_right;
        abc_panel_menu_list_width = R.dimen.abc_panel_menu_list_width;
        abc_search_view_preferred_width = R.dimen.abc_search_view_preferred_width;
        abc_search_view_text_min_width = R.dimen.abc_search_view_text_min_width;
        abc_text_size_body_1_material = R.dimen.abc_text_size_body_1_material;
        abc_text_size_body_2_material = R.dimen.abc_text_size_body_2_material;
        abc_text_size_button_material = R.dimen.abc_text_size_button_material;
        abc_text_size_caption_material = R.dimen.abc_text_size_caption_material;
        abc_text_size_display_1_material = R.dimen.abc_text_size_display_1_material;
        abc_text_size_display_2_material = R.dimen.abc_text_size_display_2_material;
        abc_text_size_display_3_material = R.dimen.abc_text_size_display_3_material;
        abc_text_size_display_4_material = R.dimen.abc_text_size_display_4_material;
        abc_text_size_headline_material = R.dimen.abc_text_size_headline_material;
        abc_text_size_large_material = R.dimen.abc_text_size_large_material;
        abc_text_size_medium_material = R.dimen.abc_text_size_medium_material;
        abc_text_size_menu_material = R.dimen.abc_text_size_menu_material;
        abc_text_size_small_material = R.dimen.abc_text_size_small_material;
        abc_text_size_subhead_material = R.dimen.abc_text_size_subhead_material;
        abc_text_size_subtitle_material_toolbar = R.dimen.abc_text_size_subtitle_material_toolbar;
        abc_text_size_title_material = R.dimen.abc_text_size_title_material;
        abc_text_size_title_material_toolbar = R.dimen.abc_text_size_title_material_toolbar;
        // board_border falls between the abc_ and dialog_ assignments because this block follows
        // the declaration order of the blank fields.
        board_border = R.dimen.board_border;
        dialog_fixed_height_major = R.dimen.dialog_fixed_height_major;
        dialog_fixed_height_minor = R.dimen.dialog_fixed_height_minor;
        dialog_fixed_width_major = R.dimen.dialog_fixed_width_major;
        dialog_fixed_width_minor = R.dimen.dialog_fixed_width_minor;
        disabled_alpha_material_dark = R.dimen.disabled_alpha_material_dark;
        disabled_alpha_material_light = R.dimen.disabled_alpha_material_light;
    }

}
