// Stand-in for the AdMob SDK's ad listener: no ad is loaded, so no event is ever sent.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLeftApplication() {
    }
}
