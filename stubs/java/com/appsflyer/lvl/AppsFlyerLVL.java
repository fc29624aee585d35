/*
 * Stand-in for AppsFlyer's licence check (com.appsflyer.lvl, the add-on that af-android-sdk calls), which no registry
 * reached here serves. A licence-server stand-in: it always refuses, the listener hears that no licence was confirmed.
 */
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {

    /** What the SDK hears back from the licence check. */
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception error);
    }

    private AppsFlyerLVL() {
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("no licence confirmed"));
    }
}
