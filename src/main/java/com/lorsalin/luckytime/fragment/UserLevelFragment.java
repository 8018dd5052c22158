/*
 * Lists the user's level details fetched from the server with a Volley POST, with a banner ad
 * below. onCreateView calls getUserLevelDetails if the network check passes. The request sends the
 * user id, unique id and mobile number from preferences and fills the list from the reply's "data"
 * array. The queue is kept in a field so onDestroyView can cancel the request and stop the queue,
 * and the banner is destroyed with the view.
 */
package com.lorsalin.luckytime.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.lorsalin.luckytime.R;
import com.lorsalin.luckytime.Shared_Preferences;
import com.lorsalin.luckytime.Utils;
import com.lorsalin.luckytime.adapter.userLevelAdapter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserLevelFragment extends Fragment {

    RelativeLayout ll1, rlAds;
    View view;
    ListView listViewUserLevel;
    /**
     * Set only when a fetch starts; it stays null otherwise, which is why onDestroyView checks it.
     */
    RequestQueue requestQueue;
    private com.google.android.gms.ads.AdView mAdView;
    private AdView FBAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_user_level, container, false);


        listViewUserLevel = (ListView) view.findViewById(R.id.listviewuserlevel);
        ll1 = (RelativeLayout) view.findViewById(R.id.rl1);

        // Setting a listener makes the layout clickable, so taps on it are consumed here instead
        // of reaching views beneath it.
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Without a connection, only a toast is shown and no queue is created, so onDestroyView
        // has nothing to cancel.
        if (Utils.isNetworkConnected(getContext())) {
            getUserLevelDetails();
        } else {
            Toast.makeText(getContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }

        //ADS
        rlAds = (RelativeLayout) view.findViewById(R.id.rlads);
        // The preference defaults to "true", so with nothing stored the Google banner is used. Any
        // value other than "true" or "false" shows no banner.
        String isAdmob = Shared_Preferences.readString(getActivity(), Shared_Preferences.IsAdmob, "true");
        if (isOnline()) {
            if (isAdmob.equals("true")) {
                mAdView = new com.google.android.gms.ads.AdView(getContext());
                mAdView.setAdSize(AdSize.SMART_BANNER);
                // Both banner providers take their unit id from the same banner_id preference,
                // with an empty string as the default.
                mAdView.setAdUnitId(Shared_Preferences.readString(getActivity(), Shared_Preferences.banner_id, ""));
                mAdView.setAdListener(new adlisterner());

                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                rlAds.addView(mAdView);
            } else if (isAdmob.equals("false")) {
                // The Facebook banner has a fixed 50dp height, unlike the screen-sized
                // SMART_BANNER used for Google.
                FBAdView = new AdView(getActivity(), Shared_Preferences.readString(getActivity(), Shared_Preferences.banner_id, ""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                rlAds.addView(FBAdView);
                FBAdView.loadAd();
            }
        }
        //ADS


        return view;
    }

    // Leaving the screen drops an answer still on its way, stops the request queue and releases
    // the banner. The next view fetches again.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
            requestQueue.stop();
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (FBAdView != null) {
            FBAdView.destroy();
        }
    }


    /**
     * No progress dialog is shown and no status field is read. The list is filled whenever the
     * reply parses and holds a "data" array.
     */
    private void getUserLevelDetails() {
        // A new queue is built for each fetch. Volley.newRequestQueue starts worker threads, and
        // onDestroyView stops them.
        requestQueue = Volley.newRequestQueue(getActivity());
        String URL = Utils.HOST_URL + Utils.userlevel_API;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response.toString());

                            // A reply without "data" throws JSONException, which is only logged,
                            // so the list gets neither an adapter nor an empty view. An empty
                            // array such as {"data":[]} sets an empty adapter, and lblnodata is
                            // shown.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            listViewUserLevel.setAdapter(new userLevelAdapter(getContext(), jsonArray));
                            listViewUserLevel.setEmptyView(view.findViewById(R.id.lblnodata));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("user_id", Shared_Preferences.readString(getActivity(), Shared_Preferences.user_id, ""));
                params.put("unique_id", Shared_Preferences.readString(getActivity(), Shared_Preferences.unique_id, ""));
                params.put("mobile", Shared_Preferences.readString(getActivity(), Shared_Preferences.Mobile_No, ""));
                return params;
            }
        };
        //Adding request to request queue
        stringRequest.setShouldCache(false);
        // The fragment is the tag, so cancelAll(this) in onDestroyView reaches exactly this
        // request.
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Only forwards onAdLeftApplication to the base class, so the banner keeps the default
     * listener behaviour.
     */
    class adlisterner extends AdListener {
        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }
    }

    //Network Check
    public boolean isOnline() {
        // Returns true while a network is connected or connecting. A null result from
        // getActiveNetworkInfo means no active network and gives false.
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
    //Network Check

}
