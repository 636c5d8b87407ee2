package com.calrirex;

import android.content.Context;
import android.util.Log;

/**
 * Pushes the ad events. No analytics service is had here, so an event is only logged.
 */
public class Analytic {

    private static final String TAG = "Analytic";

    public Analytic(Context context) {
    }

    public void pushToAnalytic(String eventName, String contentType, String itemId) {
        Log.d(TAG, eventName + " " + contentType + " " + itemId);
    }
}
