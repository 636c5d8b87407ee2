// Stand-in for Google Mobile Ads (old API): the ad events a caller hears.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
