package ru.zensabex.lk.position.domain.model.assets

import ru.zensabex.core.domain.payment.Money

/**
 * total is nullable here, while every CurrencyGroup carries a non-null total.
 */
public data class ContractPositions(
    val currencyGroups: List<CurrencyGroup>,

    /**
     * Суммы на начало торгового дня в валюте баланса по всем позициям договора
     */
    val total: Money?
)
