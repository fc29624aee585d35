package ru.zensabex.data.dto

import ru.zensabex.core.domain.model.actions.DeeplinkAction

private const val CONTRACT_ID = "contractId"
private const val FUND_ID = "fundId"
private const val ID = "id"
private const val PRODUCT_ID = "pid"
private const val STRATEGY_ID = "strategyId"

/**
 * Returns null for a null receiver and for any exception thrown while building or converting the
 * DTO.
 */
fun String?.safeConvertDeeplinkAction(): DeeplinkAction? =
    runCatching {
        this?.let { DeeplinkActionDto(it).convert() }
    }.getOrNull()
