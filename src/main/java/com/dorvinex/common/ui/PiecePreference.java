/*
 * Replaces the usual list dialog for the piece style with a PieceStyleAdapter, which gets the
 * entries, the style names from array_piece_styles and the currently selected index.
 */
package com.dorvinex.common.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListAdapter;

import com.dorvinex.common.ArrayResources;
import com.dorvinex.common.Layouts;

/**
 * List preference for choosing the piece style
 */
public class PiecePreference extends ListPreference{

    final LayoutInflater inflater;
    private ListAdapter styleAdapter;


    public PiecePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
    }
    
    @Override
    protected void onPrepareDialogBuilder (AlertDialog.Builder builder) {
        SharedPreferences prefs = getSharedPreferences();
        // The index of the stored "key_piece" value, which defaults to "0"; findIndexOfValue gives
        // -1 when that value is not among the entry values.
        int selStyle = findIndexOfValue(prefs.getString ("key_piece", "0"));
        
        styleAdapter = new PieceStyleAdapter(this, getContext(), Layouts.piece_row, getEntries(), 
                getContext().getResources().getStringArray (ArrayResources.array_piece_styles), selStyle);
        builder.setAdapter (styleAdapter, this);
        super.onPrepareDialogBuilder(builder);
    }
}
