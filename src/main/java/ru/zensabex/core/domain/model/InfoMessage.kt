/*
 * Serializable message with title, text, optional image and one button's ProposalAction.
 */
package ru.zensabex.core.domain.model

import java.io.Serializable

data class InfoMessage(
    val title: String,
    val text: String,
    val btnText: String,
    val btnAction: ProposalAction,
    val image: String?
) : Serializable
