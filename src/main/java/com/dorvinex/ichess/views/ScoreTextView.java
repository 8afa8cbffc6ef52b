package com.dorvinex.ichess.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class ScoreTextView extends TextView {
    private static Typeface typeface;

    public ScoreTextView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        applyFont(paramContext);
    }

    public ScoreTextView(Context paramContext, AttributeSet paramAttributeSet,
                         int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        applyFont(paramContext);
    }

    private void applyFont(Context paramContext) {
        // The font is read from assets only on the first construction; every later ScoreTextView
        // reuses that static instance.
        if (typeface == null)
            typeface = Typeface.createFromAsset(paramContext.getAssets(),
                    "Rufscript010.ttf");
        setTypeface(typeface);
    }
}
