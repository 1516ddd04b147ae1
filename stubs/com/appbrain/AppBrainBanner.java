// Stand-in for the AppBrain banner SDK: shows nothing, takes no space, requests nothing.
package com.appbrain;

import android.content.Context;
import android.view.View;

import unnamed.AppBrainAdListener;

public class AppBrainBanner extends View {
    public AppBrainBanner(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    public void setBannerListener(AppBrainAdListener listener) {
    }

    public void requestAd() {
    }
}
