// Stand-in for the Facebook Audience Network SDK's banner sizes: only the one that the app names.
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
