/*
 * Contract for applying private-content protection to an activity.
 */
package ru.zensabex.lk.domain

import android.app.Activity

interface SecureContext {
    fun addSafety(activity: Activity)
}
