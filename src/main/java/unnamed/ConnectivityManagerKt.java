/*
 * Static helpers that each forward to the same-named method on the object passed first, adding no
 * checks, so a null first argument throws NullPointerException.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public final class ConnectivityManagerKt {
    public static final NetworkCapabilities getNetworkCapabilities(ConnectivityManager $this$networkCapabilities, Network network) {
        return $this$networkCapabilities.getNetworkCapabilities(network);
    }

    public static final boolean hasCapability(NetworkCapabilities $this$hasCapability, int capability) {
        return $this$hasCapability.hasCapability(capability);
    }

    public static final void unregisterNetworkCallback(ConnectivityManager $this$unregisterNetworkCallback, ConnectivityManager.NetworkCallback networkCallback) {
        $this$unregisterNetworkCallback.unregisterNetworkCallback(networkCallback);
    }
}
