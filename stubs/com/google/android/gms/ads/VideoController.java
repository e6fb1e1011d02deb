// Stand-in for the Google Mobile Ads SDK's video controller, which the SDK files in src/main only hold.
package com.google.android.gms.ads;

public final class VideoController {
}
