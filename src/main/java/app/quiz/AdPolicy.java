package app.quiz;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Says whether an interstitial may be shown now: only while the device has a connected network.
 */
public class AdPolicy {
    private final Context context;

    public AdPolicy(Context context) {
        this.context = context;
    }

    public boolean isAdsAllowed() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
