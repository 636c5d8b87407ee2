/*
 * Holds the callback interface that showOnAdLoad calls when an interstitial closes or could not be
 * shown.
 */
package com.calrirex;

public class AdClickListener {
    public interface CustomAdListener {
        void onAdClosed();
    }
}
