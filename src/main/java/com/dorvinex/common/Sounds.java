/*
 * Copies five R.raw values into static final fields; eco is set in the static block, the rest
 * inline.
 */
package com.dorvinex.common;

public final class Sounds {

    public final static int dingling_mod = R.raw.dingling_mod;
    public final static int eco;
    public final static int end = R.raw.end;
    public final static int pop = R.raw.pop;
    public final static int psstmod = R.raw.psstmod;

    static {
    eco = R.raw.eco;
    }

}
