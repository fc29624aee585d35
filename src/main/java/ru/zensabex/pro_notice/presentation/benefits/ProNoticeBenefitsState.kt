/*
 * Immutable state of the benefits screen: the trial flag, the offered tariffs with the chosen
 * tariff id, and the contracts with the chosen contract ids.
 */
package ru.zensabex.pro_notice.presentation.benefits

import ru.zensabex.core.domain.model.pro_notice.ProNoticeTariffId
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.data.pro_notice.domain.model.ProNoticeContract
import ru.zensabex.data.pro_notice.domain.model.ProNoticeTariff

/**
 * Selections are stored only as ids, so any lookup of selectedTariff in tariffs or of
 * selectedContracts in iduContracts happens elsewhere.
 */
internal data class ProNoticeBenefitsState(
    val hasTrialPeriod: Boolean,
    val tariffs: List<ProNoticeTariff>,
    val selectedTariff: ProNoticeTariffId,
    val iduContracts: List<ProNoticeContract>,
    val selectedContracts: List<ContractId>
)
