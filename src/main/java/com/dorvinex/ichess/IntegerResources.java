/*
 * Holds integer resource ids under type byte 0x0b, entries 0x00 to 0x06. undobar_hide_delay (0x03)
 * is declared after fritz_stroke_width (0x04).
 */
package com.dorvinex.ichess;

public final class IntegerResources {
   public static final int google_play_services_version = 0x7f0b0000;

   public static final int abc_max_action_buttons = 0x7f0b0001;

   public static final int stroke_lines = 0x7f0b0002;

   public static final int fritz_stroke_width = 0x7f0b0004;

   public static final int undobar_hide_delay = 0x7f0b0003;

   public static final int nic_store_cols = 0x7f0b0005;

   public static final int nic_home_cols = 0x7f0b0006;
}
