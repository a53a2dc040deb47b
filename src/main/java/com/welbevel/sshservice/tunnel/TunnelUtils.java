/*
 * Checks through the system connectivity service whether the device has an active network that is
 * connected.
 */
package com.welbevel.sshservice.tunnel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class TunnelUtils {

    /**
     * True when the device's active network is connected.
     */
    public static boolean isNetworkOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, so the method returns false instead
        // of throwing.
        return info != null && info.isConnected();
    }
}
