// Stand-in for the Play services ads banner (obfuscated member names): shows nothing, takes no
// space, requests nothing, and so never calls its listener.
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

    // ad unit id
    public void a(String adUnitId) {
    }

    public void a(AdListener listener) {
    }

    public void a(AdSize size) {
    }

    // load
    public void a(AdRequest request) {
    }

    // called on a load failure
    public void a() {
    }

    public void destroy() {
    }

    public void pause() {
    }
}
