/*
 * Reports whether the active network is metered by asking the ConnectivityManager that is passed
 * in.
 */
package unnamed;

import android.net.ConnectivityManager;

public final class NetworkUtils {

    public static boolean isMetered(ConnectivityManager cm) {
        return MeteredCheck.isMetered(cm);
    }

    static class MeteredCheck {
        static boolean isMetered(ConnectivityManager cm) {
            return cm.isActiveNetworkMetered();
        }

    }

}
