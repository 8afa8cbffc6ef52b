/*
 * Shows its text in a font loaded from a bundled asset, through whichever of its two constructors
 * is used.
 */
package com.dorvinex.ichess.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class ScoreTextView extends TextView {
    /**
     * Static, so it is shared by every instance and the asset is read at most once per process.
     */
    private static Typeface typeface;

    public ScoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public ScoreTextView(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context);
    }

    private void applyFont(Context context) {
        // Loaded on the first construction; later views reuse that same object.
        if (typeface == null)
            typeface = Typeface.createFromAsset(context.getAssets(),
                    "Rufscript010.ttf");
        setTypeface(typeface);
    }
}
