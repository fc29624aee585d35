package ru.zensabex.feature.settings.presentation.sub.documents

import java.io.Serializable

/**
 * unsigned opens the documents screen on the bundles still waiting for a signature.
 */
class SettingsDocumentsArgs(val unsigned: Boolean) : Serializable
