/*
 * Holds array resource ids as int constants under type byte 0x0e, from 0x7f0e0000 to 0x7f0e0010.
 * The name promote is also used in MenuResources (0x7f0f000a), but the two ints differ.
 */
package com.dorvinex.ichess;

public final class ArrayResources {
   public static final int promote = 0x7f0e0000;

   /**
    * Engine values take entry 0x02 and notation values take 0x01, so these two adjacent lines run
    * opposite to their values. Match fields by value, not by position.
    */
   public static final int array_engine_action_items_values = 0x7f0e0002;

   public static final int array_notation_action_items_values = 0x7f0e0001;

   public static final int colors = 0x7f0e0003;

   public static final int values_colors = 0x7f0e0004;

   public static final int drawable_colors = 0x7f0e0005;

   public static final int array_result = 0x7f0e0006;

   public static final int array_piece_styles = 0x7f0e0007;

   public static final int values_piece_styles = 0x7f0e0008;

   public static final int annotation_symbols = 0x7f0e0009;

   public static final int annotation_symbols_position = 0x7f0e000a;

   public static final int board_theme = 0x7f0e000b;

   public static final int board_theme_values = 0x7f0e000c;

   public static final int board_rotation = 0x7f0e000d;

   public static final int board_rotation_values = 0x7f0e000e;

   public static final int levels = 0x7f0e000f;

   public static final int array_sort_by = 0x7f0e0010;
}
