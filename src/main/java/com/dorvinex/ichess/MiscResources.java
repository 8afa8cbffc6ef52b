/*
 * Holds seven resource ids under type byte 0x06, numbered 0x00 to 0x06 in name order. end here is
 * a different int from IdResources.end.
 */
package com.dorvinex.ichess;

public final class MiscResources {
   public static final int dingling_mod = 0x7f060000;

   public static final int eco = 0x7f060001;

   public static final int end = 0x7f060002;

   public static final int gtm_analytics = 0x7f060003;

   public static final int pop = 0x7f060004;

   public static final int psstmod = 0x7f060005;

   public static final int unhu = 0x7f060006;
}
