/*
 * Copies four R.integer values into public static final fields; fritz_stroke_width is set in the
 * static block, the others inline.
 */
package com.dorvinex.common;

public final class Integers {

    public final static int abc_max_action_buttons = R.integer.abc_max_action_buttons;
    public final static int fritz_stroke_width;
    public final static int stroke_lines = R.integer.stroke_lines;
    public final static int undobar_hide_delay = R.integer.undobar_hide_delay;

    static {
        fritz_stroke_width = R.integer.fritz_stroke_width;
    }

}
