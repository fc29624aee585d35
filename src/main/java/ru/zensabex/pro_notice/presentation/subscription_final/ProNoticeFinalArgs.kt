/*
 * Serializable arguments for the final screen: its type, enabled and disabled contract lists, and
 * a cancellation flag.
 */
package ru.zensabex.pro_notice.presentation.subscription_final

import java.io.Serializable
import ru.zensabex.data.pro_notice.domain.model.ProNoticeContract

data class ProNoticeFinalArgs(
    val type: ProNoticeFinalType,
    val enabledContracts: List<ProNoticeContract>,
    val disabledContracts: List<ProNoticeContract>,
    val isCancelSubscription: Boolean,
) : Serializable
