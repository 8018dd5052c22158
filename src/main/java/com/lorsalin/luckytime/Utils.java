package com.lorsalin.luckytime;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {

    // The app's server; not final, so that it can be pointed elsewhere.
    public static String HOST_URL = "http://localhost:8080/";
    public static final String Notification_API = "notification";
    public static final String userlevel_API = "user_level";

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }
}
