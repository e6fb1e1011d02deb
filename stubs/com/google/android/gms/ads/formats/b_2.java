// Stand-in for the Google Mobile Ads SDK's native ad type, whose image type b_3 the SDK files in src/main hold.
package com.google.android.gms.ads.formats;

public abstract class b_2 {
    public abstract static class b_3 {
    }
}
