package com.dorvinex.ichess;

/**
 * Holds drawable resource IDs from R.drawable. pgn_default, pgn_more and pgn_more_new are decoded
 * with BitmapFactory, so they are bitmaps; the others are set as backgrounds or images.
 */
public final class DrawableResources {

    public final static int btn_buy_ich = R.drawable.btn_buy_ich;
    public final static int btn_download_ich = R.drawable.btn_download_ich;
    public final static int button = R.drawable.button;
    public final static int button_white = R.drawable.button_white;
    public final static int drawable_level_grid_amber = R.drawable.drawable_level_grid_amber;
    public final static int drawable_level_grid_green = R.drawable.drawable_level_grid_green;
    public final static int drawable_level_grid_red = R.drawable.drawable_level_grid_red;
    public final static int fav = R.drawable.fav;
    public final static int nic_store_placeholder = R.drawable.nic_store_placeholder;
    public final static int pgn_default = R.drawable.pgn_default;
    public final static int pgn_more = R.drawable.pgn_more;
    public final static int pgn_more_new = R.drawable.pgn_more_new;

}
