/*
 * Re-exports the piece-style array ID from R.array under one static name.
 */
package com.dorvinex.common;

/**
 * Holds array resource IDs from R.array.
 */
public final class ArrayResources {

    public final static int array_piece_styles = R.array.array_piece_styles;

}
