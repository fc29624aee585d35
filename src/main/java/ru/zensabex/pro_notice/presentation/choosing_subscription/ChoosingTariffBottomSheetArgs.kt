/*
 * Groups the tariff choice, trial flag and contract choice for the tariff-choosing bottom sheet
 * into one Serializable data class.
 */
package ru.zensabex.pro_notice.presentation.choosing_subscription

import java.io.Serializable
import ru.zensabex.core.domain.model.pro_notice.ProNoticeTariffId
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.data.pro_notice.domain.model.ProNoticeContract
import ru.zensabex.data.pro_notice.domain.model.ProNoticeTariff

/**
 * Selections are held as ids, not full objects; Java serialization also needs every element type
 * to be Serializable, or writing fails.
 */
data class ChoosingTariffBottomSheetArgs(
    val hasTrialPeriod: Boolean,
    val tariffs: List<ProNoticeTariff>,
    val selectedTariff: ProNoticeTariffId,
    val iduContracts: List<ProNoticeContract>,
    val selectedContracts: List<ContractId>,
) : Serializable
