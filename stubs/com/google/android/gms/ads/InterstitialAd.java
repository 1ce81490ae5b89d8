// Stand-in for the Google Mobile Ads interstitial (the ad service is not in this project): loadAd
// loads it, show uses it up and prints that it was shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String mAdUnitId;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        mLoaded = true;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        mLoaded = false;
        System.out.println("Interstitial " + mAdUnitId + " shown");
    }
}
