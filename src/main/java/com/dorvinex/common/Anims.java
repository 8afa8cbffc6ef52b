/*
 * Constants mirroring four R.anim transition IDs, so activity code can name the fade and
 * right-slide animations through one class.
 */
package com.dorvinex.common;

/**
 * Holds animation resource IDs from R.anim, used for activity transitions.
 */
public final class Anims {

    public final static int fade_in = R.anim.fade_in;
    public final static int fade_out = R.anim.fade_out;
    public final static int right_slide_in = R.anim.right_slide_in;
    public final static int right_slide_out = R.anim.right_slide_out;

}
