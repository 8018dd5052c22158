// Stand-in for the Facebook Audience Network SDK's banner view, which is not served here: a plain
// empty View that fetches and shows no ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
