/*
 * Describes an automatic notification with up to two buttons, each pairing a label with a
 * ProposalActionType and a LinkAction.
 */
package ru.zensabex.core.domain.model

import java.io.Serializable

/**
 * Only secondBtnText is nullable; the second button's action type and link stay non-null fields,
 * and frequency is a plain Int.
 */
data class AutoNotification(val title: String,
                            val text: String,
                            val btnText: String,
                            val secondBtnText: String?,
                            val image: String,
                            val btnActionType: ProposalActionType,
                            val secondBtnActionType: ProposalActionType,
                            val btnLink: LinkAction,
                            val secondBtnLink: LinkAction,
                            val frequency: Int): Serializable
