/*
 * Single-method callback that returns an UndoBar token to the code that showed the bar.
 */
package com.dorvinex.common.core;

import android.os.Parcelable;

/**
 * Told by the UndoBar when the user undoes a change; the token is the one the bar was shown with.
 */
public interface FileBrowserCallback {

    void onUndo(Parcelable token);
}
