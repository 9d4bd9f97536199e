package info.norvolor.gkclasses.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection. Callers ask it both through an instance and
 * statically, so the context given to the last constructor is kept for the static check.
 */
public class ConnectionDetector {

    private static Context _context;

    public ConnectionDetector(Context context) {
        _context = context.getApplicationContext();
    }

    public static Boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
        return false;
    }
}
