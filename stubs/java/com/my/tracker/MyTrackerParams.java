/*
 * Stand-in for the MyTracker SDK's tracker parameters (see MyTracker.java): holds the custom user id.
 */
package com.my.tracker;

public final class MyTrackerParams {

    private volatile String customUserId;

    public MyTrackerParams setCustomUserId(String customUserId) {
        this.customUserId = customUserId;
        return this;
    }

    public String getCustomUserId() {
        return customUserId;
    }
}
