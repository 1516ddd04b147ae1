// Stand-in for the Play services ads banner (one member keeps its obfuscated name): shows nothing,
// takes no space, requests nothing, and so never calls its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

import unnamed.AdListener;
import unnamed.AdRequest;
import unnamed.AdSize;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void setAdSize(AdSize size) {
    }

    public void loadAd(AdRequest request) {
    }

    // called on a load failure
    public void a() {
    }

    public void destroy() {
    }

    public void pause() {
    }
}
