package com.lorsalin.luckytime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A row for each item of the server's "data" array: its "title" above its "message".
 */
public class NotificationAdapter extends BaseAdapter {

    Context context;
    JSONArray jsonArray;
    String titleKey, textKey;

    public NotificationAdapter(Context context, JSONArray jsonArray) {
        this(context, jsonArray, "title", "message");
    }

    NotificationAdapter(Context context, JSONArray jsonArray, String titleKey, String textKey) {
        this.context = context;
        this.jsonArray = jsonArray;
        this.titleKey = titleKey;
        this.textKey = textKey;
    }

    @Override
    public int getCount() {
        return jsonArray.length();
    }

    @Override
    public JSONObject getItem(int position) {
        return jsonArray.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        JSONObject item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.optString(titleKey));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.optString(textKey));
        return convertView;
    }
}
