package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;

/**
 * Stand-in for Google Mobile Ads' banner AdView (an ad service, not served here). It fetches
 * nothing: a loaded request shows a one-line placeholder banner that says which kind of ad was asked
 * for.
 */
public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void loadAd(AdRequest adRequest) {
        Bundle extras = adRequest.getNetworkExtrasBundle(AdMobAdapter.class);
        if (extras != null && "1".equals(extras.getString("npa"))) {
            setText("Ad banner (non-personalized, npa=1)");
        } else {
            setText("Ad banner (personalized)");
        }
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
