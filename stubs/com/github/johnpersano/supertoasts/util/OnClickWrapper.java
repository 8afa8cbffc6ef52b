// Stand-in for the SuperToasts library's OnClickWrapper: a tagged listener for a toast's button.
package com.github.johnpersano.supertoasts.util;

import android.os.Parcelable;
import android.view.View;

import com.github.johnpersano.supertoasts.SuperToast;

public class OnClickWrapper {

    private final SuperToast.OnClickListener listener;

    /** The tag names the toast in the library; this stand-in keeps no toasts to look up. */
    public OnClickWrapper(String tag, SuperToast.OnClickListener listener) {
        this.listener = listener;
    }

    public void onClick(View view, Parcelable token) {
        listener.onClick(view, token);
    }
}
