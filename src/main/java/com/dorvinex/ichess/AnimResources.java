/*
 * Holds Android animation resource ids as int constants. Each value follows the platform's
 * resource id layout: package byte 0x7f, then type byte 0x04, then a 16-bit entry index. The 24
 * entries run from 0x7f040000 to 0x7f040017 in declaration order, which is also the alphabetical
 * order of their names.
 */
package com.dorvinex.ichess;

public final class AnimResources {
   public static final int abc_fade_in = 0x7f040000;

   public static final int abc_fade_out = 0x7f040001;

   public static final int abc_slide_in_bottom = 0x7f040002;

   public static final int abc_slide_in_top = 0x7f040003;

   public static final int abc_slide_out_bottom = 0x7f040004;

   public static final int abc_slide_out_top = 0x7f040005;

   public static final int alpha = 0x7f040006;

   public static final int bottom_slide_in = 0x7f040007;

   public static final int bottom_slide_out = 0x7f040008;

   public static final int fade_in = 0x7f040009;

   public static final int fade_out = 0x7f04000a;

   /**
    * The grow_ entries take 0x0b through 0x0f and the shrink_ entries take 0x13 through 0x17. The
    * three entries between them (0x10 to 0x12) keep the alphabetical numbering.
    */
   public static final int grow_from_bottomleft_to_topright = 0x7f04000b;

   public static final int grow_from_bottomright_to_topleft = 0x7f04000c;

   public static final int grow_from_left = 0x7f04000d;

   public static final int grow_from_topleft_to_bottomright = 0x7f04000e;

   public static final int grow_from_topright_to_bottomleft = 0x7f04000f;

   public static final int left_side_out = 0x7f040010;

   public static final int right_slide_in = 0x7f040011;

   public static final int right_slide_out = 0x7f040012;

   public static final int shrink_from_bottomleft_to_topright = 0x7f040013;

   public static final int shrink_from_bottomright_to_topleft = 0x7f040014;

   public static final int shrink_from_right = 0x7f040015;

   public static final int shrink_from_topleft_to_bottomright = 0x7f040016;

   public static final int shrink_from_topright_to_bottomleft = 0x7f040017;
}
