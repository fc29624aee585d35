package ru.zensabex.feature.settings.presentation.sub.app_settings.pin_common

/**
 * Kind of custom button shown in a corner of the pin pad.
 */
internal enum class CustomDesignButtons {
    /**
     * Declaration order fixes each constant's ordinal; reordering changes ordinal values.
     */
    ENTER_PASS, BACK_TO_LOGIN, FINGER, DELETE_LAST
}
