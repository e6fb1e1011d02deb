/*
 * Declares seven int constants, s1 to s7, with consecutive values, and nothing else.
 */
package com.google.android.gms.ads.r;

public final class a_2 {
    public static final int s1 = 2131755074;
    public static final int s2 = 2131755075;
    public static final int s3 = 2131755076;
    public static final int s4 = 2131755077;
    public static final int s5 = 2131755078;
    public static final int s6 = 2131755079;
    public static final int s7 = 2131755080;
}
