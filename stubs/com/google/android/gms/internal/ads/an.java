// Stand-in for the Google Mobile Ads SDK's internal logger.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class an {
    public static void b(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }
}
