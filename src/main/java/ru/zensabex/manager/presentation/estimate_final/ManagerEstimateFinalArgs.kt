/*
 * Bundles a manager's name, avatar, texts and share-contact flag as Serializable screen arguments.
 */
package ru.zensabex.manager.presentation.estimate_final

import java.io.Serializable

class ManagerEstimateFinalArgs(
    val name: String,
    val avatarUrl: String,
    val shareText: String,
    val finalTitle: String,
    val finalText: String,
    val shareContact: Boolean,
) : Serializable
