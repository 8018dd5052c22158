/*
 * Shows the user's notifications in a list fetched from the server with a Volley POST, with a
 * banner ad below it. onCreateView builds the view and, if the network check passes, calls
 * getAllNotification. That method creates a progress dialog and a request queue and keeps both in
 * fields, so onDestroyView can dismiss, cancel and stop them. The banner provider comes from the
 * stored IsAdmob preference, and the banner is destroyed with the view.
 */
package com.lorsalin.luckytime.fragment;

import android.app.ProgressDialog;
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
import com.lorsalin.luckytime.adapter.NotificationAdapter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFragment extends Fragment {

    RelativeLayout ll1,rlAds;
    View view;
    /**
     * Created only in getAllNotification, so it stays null when no fetch started; that is why
     * onDestroyView checks it for null.
     */
    ProgressDialog progressDoalog;
    ListView listViewNotification;
    /**
     * Set only when a fetch starts; onDestroyView cancels and stops it only if it is not null.
     */
    RequestQueue requestQueue;
    /**
     * Each onCreateView fills at most one of these two banner fields, depending on IsAdmob; the
     * other keeps its earlier value, which starts as null.
     */
    private com.google.android.gms.ads.AdView mAdView;
    private AdView  FBAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_notification, container, false);

        listViewNotification=(ListView)view.findViewById(R.id.listviewnotification);
        ll1=(RelativeLayout) view.findViewById(R.id.rl1);

        // Setting a listener makes the layout clickable, so taps on it are consumed here instead
        // of reaching views beneath it.
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // The list is fetched only when Utils.isNetworkConnected reports a connection. Otherwise a
        // toast is shown and no dialog or queue is created.
        if (Utils.isNetworkConnected(getActivity())){
            getAllNotification();
        }
        else {
            Toast.makeText(getContext(),"Please Check Your Internet Connection",Toast.LENGTH_SHORT).show();
        }

        //ADS
        rlAds=(RelativeLayout)view.findViewById(R.id.rlads);
        // The preference defaults to "true", so with nothing stored the Google banner is used. Any
        // value other than "true" or "false" shows no banner at all.
        String isAdmob = Shared_Preferences.readString(getActivity(),Shared_Preferences.IsAdmob,"true");
        // A second network check gates only the banner, so no ad is requested without an active
        // network.
        if(isOnline()) {
            if(isAdmob.equals("true")) {
                mAdView = new com.google.android.gms.ads.AdView(getContext());
                mAdView.setAdSize(AdSize.SMART_BANNER);
                // The Google and Facebook banners both read their unit id from the same banner_id
                // preference, with an empty string as the default.
                mAdView.setAdUnitId(Shared_Preferences.readString(getActivity(),Shared_Preferences.banner_id, ""));
                mAdView.setAdListener(new adlisterner());

                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                rlAds.addView(mAdView);
            }
            else if(isAdmob.equals("false"))
            {
                // The Facebook banner has a fixed 50dp height, while the Google one uses
                // SMART_BANNER, which sizes itself to the screen.
                FBAdView = new AdView(getActivity(), Shared_Preferences.readString(getActivity(),Shared_Preferences.banner_id, ""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                rlAds.addView(FBAdView);
                FBAdView.loadAd();
            }
        }
        //ADS

        return view;
    }

    // Leaving the screen drops an answer still on its way, stops the request queue, closes the
    // dialog and releases the banner. The next view fetches again.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(requestQueue != null) {
            // cancelAll(this) matches the tag set on the request, so its listeners do not run
            // against a destroyed view.
            requestQueue.cancelAll(this);
            requestQueue.stop();
        }
        if(progressDoalog != null) {
            progressDoalog.dismiss();
        }
        if(mAdView != null) {
            mAdView.destroy();
        }
        if(FBAdView != null) {
            FBAdView.destroy();
        }
    }

    /**
     * Posts user_id and unique_id and fills the list from the "data" array. A progress dialog
     * blocks the screen until a response or error arrives, or the screen is left.
     */
    private void getAllNotification() {
        // A new queue is built for each fetch. Volley.newRequestQueue starts worker threads, and
        // onDestroyView stops them.
        requestQueue = Volley.newRequestQueue(getActivity());
        String URL= Utils.HOST_URL+Utils.Notification_API;

        progressDoalog = new ProgressDialog(getActivity());
        // Neither the back key nor an outside tap closes the dialog. Only the response listener,
        // the error listener or onDestroyView dismiss it.
        progressDoalog.setCancelable(false);
        progressDoalog.setCanceledOnTouchOutside(false);
        progressDoalog.setMessage("Please Wait....");
        progressDoalog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The dialog is dismissed before parsing, so it closes even if the parsing
                        // below throws.
                        progressDoalog.dismiss();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response.toString());


                            // Only status "1" fills the list. For example,
                            // {"status":"1","data":[]} sets an empty adapter, and the empty view
                            // then shows lblnodata. A reply without a status key throws here and
                            // is only logged, so the list stays unset.
                            if (jsonObject.getString("status").equals("1")){
                                JSONArray jsonArray=jsonObject.getJSONArray("data");
                                listViewNotification.setAdapter(new NotificationAdapter(getActivity(),jsonArray));
                                listViewNotification.setEmptyView(view.findViewById(R.id.lblnodata));


                            }
                            else {
                                Toast.makeText(getContext(),"No Any Notification Found",Toast.LENGTH_SHORT).show();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDoalog.dismiss();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("user_id", Shared_Preferences.readString(getActivity(),Shared_Preferences.user_id,""));
                params.put("unique_id",Shared_Preferences.readString(getActivity(),Shared_Preferences.unique_id,""));

                return params;
            }
        };
        //Adding request to request queue
        stringRequest.setShouldCache(false);
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);

    }


    /**
     * Only forwards onAdLeftApplication to the base class, so the Google banner behaves as it
     * would with the default listener.
     */
    class adlisterner extends AdListener {
        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }
    }

    //Network Check
    public boolean isOnline() {
        // Returns true while a network is connected or connecting. With no active network,
        // getActiveNetworkInfo returns null and the result is false.
        ConnectivityManager cm =
                (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
    //Network Check

}
