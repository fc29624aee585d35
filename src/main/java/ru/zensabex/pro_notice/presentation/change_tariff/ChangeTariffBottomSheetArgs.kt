/*
 * Carries the current tariff and its alternatives together as one Serializable value for the
 * change-tariff bottom sheet.
 */
package ru.zensabex.pro_notice.presentation.change_tariff

import java.io.Serializable
import ru.zensabex.data.pro_notice.domain.model.ProNoticeTariff

data class ChangeTariffBottomSheetArgs(
    val currentTariff: ProNoticeTariff,
    val anotherTariffs: List<ProNoticeTariff>,
) : Serializable
