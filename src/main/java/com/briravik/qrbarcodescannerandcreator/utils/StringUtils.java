package com.briravik.qrbarcodescannerandcreator.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Shared constants and flags for the ad code, and the connectivity check.
 */
public class StringUtils {
    /**
     * Base of the ad requests, with STATIC_ADS_API appended; StartApp serves on this same port.
     */
    public static String host = "http://127.0.0.1:8089/";
    public static final String STATIC_ADS_API = "api/static-ads";
    // Preference key of the screen-opening counter that paces the interstitial.
    public static final String downloadPosition = "downloadPosition";
    public static boolean isNative = false;
    public static boolean isPOEN = false;

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as offline.
        return info != null && info.isConnected();
    }
}
