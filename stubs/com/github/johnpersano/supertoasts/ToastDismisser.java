// Part of the SuperToasts stand-in: takes a SuperActivityToast's view off the activity, when its time is up or its button is tapped.
package com.github.johnpersano.supertoasts;

import android.view.View;
import android.view.ViewGroup;

import com.github.johnpersano.supertoasts.util.OnClickWrapper;

class ToastDismisser implements View.OnClickListener, Runnable {

    private final ViewGroup content;
    private final View toastView;
    private final OnClickWrapper clickWrapper;

    ToastDismisser(ViewGroup content, View toastView, OnClickWrapper clickWrapper) {
        this.content = content;
        this.toastView = toastView;
        this.clickWrapper = clickWrapper;
    }

    @Override
    public void run() {
        content.removeView(toastView);
    }

    /** The button's tap: the toast goes, then the wrapper is called. */
    @Override
    public void onClick(View view) {
        run();
        // The token is always null here; the library passes the one given along with the wrapper.
        if (clickWrapper != null)
            clickWrapper.onClick(view, null);
    }
}
