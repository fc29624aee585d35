package com.elvevan.android.push_lite.repo.location

import android.location.Location

/**
 * Set by the app to give the library the device's current location for message enrichment.
 */
interface LocationProvider {
    val location: Location?
}
