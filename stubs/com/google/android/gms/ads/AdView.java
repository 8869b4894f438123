/*
 * Stand-in for Google Mobile Ads (not served; ads are not rebuilt): a banner view that loads
 * nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void loadAd(AdRequest request) {
    }
}
