package com.elvevan.android.push_lite.analytics.data.events

/**
 * The user an analytics event belongs to.
 */
data class User(val id: String)
