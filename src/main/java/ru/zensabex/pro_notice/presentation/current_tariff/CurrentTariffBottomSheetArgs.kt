/*
 * Carries the tariff shown by the current-tariff sheet and the two flags that choose which buttons
 * appear; the class implements Serializable.
 */
package ru.zensabex.pro_notice.presentation.current_tariff

import java.io.Serializable
import ru.zensabex.data.pro_notice.domain.model.ProNoticeTariff

data class CurrentTariffBottomSheetArgs(
    val currentTariff: ProNoticeTariff,
    val hasChangeTariff: Boolean,
    val hasCancelSubscription: Boolean,
): Serializable
