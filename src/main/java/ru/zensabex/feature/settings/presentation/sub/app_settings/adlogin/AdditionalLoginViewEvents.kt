/*
 * Lists the one-off results the view model reports, and success is the only one.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings.adlogin

sealed class AdditionalLoginViewEvents {
    object ShowSuccess : AdditionalLoginViewEvents()
}
