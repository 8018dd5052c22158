/*
 * Shows today's click, impression and install counts, and what remains of each, all read from
 * stored preferences, with a banner ad below. Nothing is fetched here, so the labels show whatever
 * the preferences held when the view was created. The banner provider is picked from the IsAdmob
 * preference, and onDestroyView releases the banner.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.lorsalin.luckytime.R;
import com.lorsalin.luckytime.Shared_Preferences;

public class TodayTaskFragment extends Fragment {
    private com.google.android.gms.ads.AdView mAdView;
    private AdView FBAdView;
    RelativeLayout rlAds;
    TextView lblClick,lblImpression,lblRemainClick,lblRemainImpression,lblInstall,lblRemainInstall;
    RelativeLayout ll1;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_today_task, container, false);

        // When nothing is stored, click and impression values default to "5" and install values to
        // "0". A fresh install therefore shows 5, 5, 5, 5, 0 and 0.
        String today_click= Shared_Preferences.readString(getActivity(),Shared_Preferences.Today_Click,"5");
        String today_impression= Shared_Preferences.readString(getActivity(),Shared_Preferences.Today_Impression,"5");
        String reamming_click= Shared_Preferences.readString(getActivity(),Shared_Preferences.Reamming_Click,"5");
        String reamming_impression= Shared_Preferences.readString(getActivity(),Shared_Preferences.Reamming_Impression,"5");

        String today_install= Shared_Preferences.readString(getActivity(),Shared_Preferences.Today_Install,"0");
        String reamming_install= Shared_Preferences.readString(getActivity(),Shared_Preferences.Reamming_Install,"0");

        lblClick=(TextView)view.findViewById(R.id.lblclcik);
        lblImpression=(TextView)view.findViewById(R.id.lblimpression);
        lblRemainClick=(TextView)view.findViewById(R.id.lblremainclick);
        lblRemainImpression=(TextView)view.findViewById(R.id.lblremainimpression);
        lblInstall=(TextView)view.findViewById(R.id.lblinstall);
        lblRemainInstall=(TextView)view.findViewById(R.id.lblremaininstall);

        ll1=(RelativeLayout) view.findViewById(R.id.rl1);

        // Setting a listener makes the layout clickable, so taps on it are consumed here instead
        // of reaching views beneath it.
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // The values are already strings, so concatenating with "" leaves each label showing the
        // stored text unchanged.
        lblClick.setText(""+today_click);
        lblImpression.setText(""+today_impression);
        lblRemainClick.setText(""+reamming_click);
        lblRemainImpression.setText(""+reamming_impression);
        lblInstall.setText(""+today_install);
        lblRemainInstall.setText(""+reamming_install);

        //ADS
        rlAds=(RelativeLayout) view.findViewById(R.id.rlads);
        // The preference defaults to "true", so with nothing stored the Google banner is used. Any
        // value other than "true" or "false" shows no banner.
        String isAdmob = Shared_Preferences.readString(getActivity(),Shared_Preferences.IsAdmob,"true");
        // The network check gates only the banner; the counts above are shown even when offline.
        if(isOnline()) {
            if(isAdmob.equals("true")) {
                mAdView = new com.google.android.gms.ads.AdView(getContext());
                mAdView.setAdSize(AdSize.SMART_BANNER);
                // Both banner providers take their unit id from the same banner_id preference,
                // with an empty string as the default.
                mAdView.setAdUnitId(Shared_Preferences.readString(getActivity(),Shared_Preferences.banner_id, ""));
                mAdView.setAdListener(new adlisterner());

                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                rlAds.addView(mAdView);
            }
            else if(isAdmob.equals("false"))
            {
                // The Facebook banner has a fixed 50dp height, unlike the screen-sized
                // SMART_BANNER used for Google.
                FBAdView = new AdView(getActivity(), Shared_Preferences.readString(getActivity(),Shared_Preferences.banner_id, ""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                rlAds.addView(FBAdView);
                FBAdView.loadAd();
            }
        }
        //ADS

        return view;
    }

    // The banner is released with the view it was made for.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mAdView != null) {
            mAdView.destroy();
        }
        if(FBAdView != null) {
            FBAdView.destroy();
        }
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
        // Returns true while a network is connected or connecting. With no active network,
        // getActiveNetworkInfo returns null and the result is false.
        ConnectivityManager cm =
                (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
    //Network Check


}
