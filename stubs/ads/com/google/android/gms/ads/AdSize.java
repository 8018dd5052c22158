// Stand-in for the AdMob SDK's banner sizes: only the one that the app names.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
}
