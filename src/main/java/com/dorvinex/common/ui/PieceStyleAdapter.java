/*
 * Lets ArrayAdapter bind each entry's text into tvPiece, then restyles that same view, marking
 * only the row at index selected.
 */
package com.dorvinex.common.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorvinex.common.Ids;

/**
 * Rows of the piece style dialog: the name of each style in tvPiece, the selected one in bold
 * with a check mark.
 */
final class PieceStyleAdapter extends ArrayAdapter<CharSequence> {

    private final int selected;

    PieceStyleAdapter(PiecePreference preference, Context context, int layout, CharSequence[] entries,
            String[] styles, int selected) {
        super(context, layout, Ids.tvPiece, entries);
        this.selected = selected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView reuses convertView and sets the text. Both styles are applied again each
        // time, so a recycled row loses an earlier check mark.
        View row = super.getView(position, convertView, parent);
        TextView text = (TextView) row.findViewById(Ids.tvPiece);
        boolean checked = position == selected;
        text.setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
        // The check mark is drawn at the right of the text, and 0 clears it.
        text.setCompoundDrawablesWithIntrinsicBounds(0, 0, checked ? android.R.drawable.checkbox_on_background : 0, 0);
        return row;
    }
}
