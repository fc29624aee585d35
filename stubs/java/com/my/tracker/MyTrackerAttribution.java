/*
 * Stand-in for the MyTracker SDK's attribution (see MyTracker.java): the deeplink it carries.
 */
package com.my.tracker;

public final class MyTrackerAttribution {

    public final String deeplink;

    public MyTrackerAttribution(String deeplink) {
        this.deeplink = deeplink;
    }
}
