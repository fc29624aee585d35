package ru.zensabex.feature.settings.presentation.sub.app_settings

/**
 * Internal, so the settings fragment can tag its auth requests with it.
 */
internal enum class Request { FINGER, CHANGE_LOGIN, CHANGE_PIN, SET_PIN_AND_FINGER }
