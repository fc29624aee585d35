package com.elvevan.android.push_lite.analytics

/**
 * Marks a request that succeeded with nothing to return.
 */
class Ok
