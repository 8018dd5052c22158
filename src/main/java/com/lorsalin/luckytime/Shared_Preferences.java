package com.lorsalin.luckytime;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app's stored settings: the keys that the screens read, over the default SharedPreferences.
 */
public class Shared_Preferences {

    public static final String IsAdmob = "IsAdmob";
    public static final String banner_id = "banner_id";
    public static final String user_id = "user_id";
    public static final String unique_id = "unique_id";
    public static final String Mobile_No = "Mobile_No";
    public static final String Today_Click = "Today_Click";
    public static final String Today_Impression = "Today_Impression";
    public static final String Reamming_Click = "Reamming_Click";
    public static final String Reamming_Impression = "Reamming_Impression";
    public static final String Today_Install = "Today_Install";
    public static final String Reamming_Install = "Reamming_Install";

    public static String readString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }
}
