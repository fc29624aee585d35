package ru.zensabex.lk.history.domain.repository

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.history.domain.model.HistoryTypes
import ru.zensabex.lk.history.domain.model.OperationId
import ru.zensabex.lk.history.domain.model.PortfolioHistory
import ru.zensabex.lk.history.domain.model.PortfolioOperations

/**
 * Интерфейс репозитория для работы с историей операций v2
 */
interface HistoryRepositoryV2 {

    /**
     * Загрузка страницы истории операций v2
     * @param period фильтруемый период
     * @param contractIds ID контрактов
     * @param fundIds ID фондов
     * @param types типы фильтруемых операций
     * @param currencies валюты
     * @param pageSize количество операций на странице
     * @param pageNumber номер выдаваемой страницы
     */
    suspend fun getPortfolioHistory(
        period: DatePeriod,
        contractIds: List<ContractId>,
        fundIds: List<FundId>,
        types: List<HistoryTypes>,
        currencies: List<Currency>,
        pageSize: Int = 50,
        pageNumber: Int = 1
    ): PortfolioOperations

    /**
     * Загрузка страницы истории движения средств v2
     * @param period фильтруемый период
     * @param contractIds ID контрактов
     * @param currencies валюты
     * @param pageSize количество операций на странице
     * @param pageNumber номер выдаваемой страницы
     */
    suspend fun getPortfolioMoneyMovement(
        period: DatePeriod,
        contractIds: List<ContractId>,
        currencies: List<Currency>,
        pageSize: Int = 50,
        pageNumber: Int = 1
    ): PortfolioOperations

    /**
     * Loads a single operation by id within the period. Unlike the paged methods, fund and
     * contract types are plain strings rather than typed ids or enums, so callers must pass the
     * exact values expected. The paged methods above number pages from 1 and default to 50 items
     * per page.
     */
    suspend fun getOperation(id: OperationId, period: DatePeriod, fundType: String?, contractType: String?): PortfolioHistory?
}
