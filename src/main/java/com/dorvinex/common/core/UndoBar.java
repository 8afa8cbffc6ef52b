/*
 * Shows a timed undo prompt: show stores the token and text and schedules run on the bar's view,
 * run hides the bar and forgets the token, and onClick cancels the timer, hides the bar, then
 * returns the token to the listener.
 */
package com.dorvinex.common.core;

import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.dorvinex.common.Ids;
import com.dorvinex.common.Integers;

/**
 * A bar with a message and an undo button. It hides itself after undobar_hide_delay ms; the undo
 * button hides it at once and hands the token back to the listener.
 */
public class UndoBar implements View.OnClickListener, Runnable {

    private final View bar;
    private final TextView message;
    private final FileBrowserCallback listener;
    private Parcelable token;

    public UndoBar(View bar, FileBrowserCallback listener) {
        this.bar = bar;
        this.listener = listener;
        message = (TextView) bar.findViewById(Ids.undobar_message);
        bar.findViewById(Ids.undobar_button).setOnClickListener(this);
    }

    public void show(CharSequence text, Parcelable token) {
        this.token = token;
        message.setText(text);
        // Cancels any pending hide, so a second show restarts the full delay instead of vanishing
        // early.
        bar.removeCallbacks(this);
        bar.setVisibility(View.VISIBLE);
        bar.postDelayed(this, bar.getResources().getInteger(Integers.undobar_hide_delay));
    }

    /**
     * Hides the bar when the delay is over; the change then stays.
     */
    @Override
    public void run() {
        token = null;
        bar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The token is saved first because run clears it.
        Parcelable undone = token;
        bar.removeCallbacks(this);
        run();
        listener.onUndo(undone);
    }
}
