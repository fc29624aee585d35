package com.elvevan.android.push_lite.repo.push.remote.model.common

/**
 * The device platform as the push server numbers it.
 */
enum class Platform(private val value: Int) {
    ANDROID(1);

    fun getInt(): Int = value
}
