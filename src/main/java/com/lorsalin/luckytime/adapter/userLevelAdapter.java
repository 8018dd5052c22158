package com.lorsalin.luckytime.adapter;

import android.content.Context;

import org.json.JSONArray;

/**
 * A row for each user level of the server's "data" array: its "level" above its "description".
 */
public class userLevelAdapter extends NotificationAdapter {

    public userLevelAdapter(Context context, JSONArray jsonArray) {
        super(context, jsonArray, "level", "description");
    }
}
