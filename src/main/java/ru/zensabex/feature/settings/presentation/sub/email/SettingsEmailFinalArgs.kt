/*
 * Serializable holder pairing an email address with a title string.
 */
package ru.zensabex.feature.settings.presentation.sub.email

import java.io.Serializable

class SettingsEmailFinalArgs(
    val email: String,
    val title: String,
) : Serializable
