/*
 * Hosts a tab strip and a pager whose pages come from Pager_Adapter, with a banner ad below them.
 * onCreateView wires the pager to the tabs and picks the banner provider from the stored IsAdmob
 * preference, and onDestroyView releases that banner.
 */
package com.lorsalin.luckytime.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.lorsalin.luckytime.R;
import com.lorsalin.luckytime.Shared_Preferences;
import com.lorsalin.luckytime.adapter.Pager_Adapter;

public class RechargeFragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    RelativeLayout ll1, rlAds;

    View view;
    private com.google.android.gms.ads.AdView mAdView;
    private AdView FBAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_recharge, container, false);

        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.pager);

        ll1 = (RelativeLayout) view.findViewById(R.id.rl1);

        // Setting a listener makes the layout clickable, so taps on it are consumed here instead
        // of reaching views beneath it.
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // The child fragment manager is passed, so the pager's page fragments belong to this
        // fragment rather than to the activity.
        Pager_Adapter adapter = new Pager_Adapter(getContext(),getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's pages and keeps tab selection and
        // swiping in step.
        tabLayout.setupWithViewPager(viewPager);

        //ADS
        rlAds=(RelativeLayout) view.findViewById(R.id.rlads);
        // The preference defaults to "true", so with nothing stored the Google banner is used. Any
        // value other than "true" or "false" shows no banner.
        String isAdmob = Shared_Preferences.readString(getActivity(),Shared_Preferences.IsAdmob,"true");
        // Nothing is fetched on this screen; the network check gates only the banner.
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
        // Returns true while a network is connected or connecting. A null result from
        // getActiveNetworkInfo means no active network and gives false.
        ConnectivityManager cm =
                (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
    //Network Check

}
