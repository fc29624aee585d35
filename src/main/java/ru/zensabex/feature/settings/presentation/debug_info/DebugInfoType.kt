/*
 * Kinds of identifier shown in the dialog; each label names its value and is used as the clipboard
 * label when that value is copied.
 */
package ru.zensabex.feature.settings.presentation.debug_info

enum class DebugInfoType(val label: String) {
    ADVERTISING("Advertising Id"),
    PUSH_TOKEN("Push Token"),
    APPS_FLYER("Apps Flyer Id"),
    CRM_ID("Client crm id"),
    SESSION_ID("Session id"),
    DEVICE_UID("Device UID"),
    DEVICE_ADDRESS("Device address"),
}
