/*
 * Stand-in for the MyTracker analytics SDK (com.my.tracker), which no public Maven repository serves.
 * It holds only the members the app calls: it keeps the settings it is given and logs tracked events to
 * logcat in debug mode; it sends nothing anywhere and never reports an attribution.
 */
package com.my.tracker;

import android.app.Application;
import android.util.Log;

import java.util.Map;

public final class MyTracker {

    /** Receives the attribution (with its deeplink) once the tracker has one. */
    public interface AttributionListener {
        void onReceiveAttribution(MyTrackerAttribution attribution);
    }

    private static final MyTrackerParams trackerParams = new MyTrackerParams();
    private static volatile boolean debugMode;
    private static volatile String sdkKey;
    private static volatile AttributionListener attributionListener;

    private MyTracker() {
    }

    public static void initTracker(String sdkKey, Application application) {
        MyTracker.sdkKey = sdkKey;
    }

    public static void setDebugMode(boolean debugMode) {
        MyTracker.debugMode = debugMode;
    }

    public static MyTrackerParams getTrackerParams() {
        return trackerParams;
    }

    public static void trackEvent(String name, Map<String, String> eventParams) {
        if (debugMode) {
            Log.d("MyTracker", "trackEvent " + name + " " + eventParams + " user=" + trackerParams.getCustomUserId());
        }
    }

    public static void setAttributionListener(AttributionListener listener) {
        attributionListener = listener;
    }
}
