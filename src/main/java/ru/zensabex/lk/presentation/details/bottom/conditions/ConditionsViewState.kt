/*
 * Immutable holder for loaded conditions; its data-class equality drives viewState deduplication.
 */
package ru.zensabex.lk.presentation.details.bottom.conditions

import ru.zensabex.lk.domain.interactor.client_product_v3.ConditionsInfo

internal data class ConditionsViewState(
    val info: ConditionsInfo
)
