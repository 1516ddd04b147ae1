// Stand-in for the old AdMob SDK banner: shows nothing, takes no space, requests nothing.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
    public AdView(Activity activity, AdSize size, String adUnitId) {
        super(activity);
        setVisibility(View.GONE);
    }

    public void loadAd(AdRequest request) {
    }
}
