package ru.zensabex.feature.settings.presentation.sub.app_settings

/**
 * Private at top level, so it is visible only within this file.
 */
private enum class Request { FINGER, CHANGE_LOGIN, CHANGE_PIN, SET_PIN_AND_FINGER }
