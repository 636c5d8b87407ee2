/*
 * Callback run when an ad flow ends, with a flag saying whether no ad was available.
 */
package com.calrirex;

public interface AdCloseListener {
    public void onAdClosed(boolean adNotAvailable);
}
