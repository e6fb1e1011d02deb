// Stand-in for the Google Mobile Ads SDK's native ad type, whose image type the SDK files in src/main hold.
package com.google.android.gms.ads.formats;

public abstract class NativeAd {
    public abstract static class Image {
    }
}
