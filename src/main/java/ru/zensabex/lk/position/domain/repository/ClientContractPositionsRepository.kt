package ru.zensabex.lk.position.domain.repository

import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.product.ProductMoneyItem
import ru.zensabex.core.domain.model.product.SimplePoint
import ru.zensabex.lk.position.domain.model.assets.AssetsClassGroups
import ru.zensabex.lk.position.domain.model.assets.Position
import ru.zensabex.lk.position.domain.model.assets.PositionInfo

/**
 * Only getPositionBy takes both contractId and assetId; the chart and indicator queries take
 * assetId alone. The dynamics chart currency defaults to null, so callers may omit it.
 */
interface ClientContractPositionsRepository {
    /**
     * Получить все позиции по контракту
     */
    suspend fun getContractPositionsAsset(contractId: Long, date: LocalDate): AssetsClassGroups

    /**
     * Получить данные для диаграммы движения позиции по идентификатору
     */
    suspend fun getDynamicsChart(
        assetId: Long,
        datePeriod: DatePeriod,
        currency: String? = null,
    ): List<ProductMoneyItem>

    /**
     * Получить данные для диаграммы доходности позиции по идентификатору
     */
    suspend fun getProfitabilityChart(assetId: Long, datePeriod: DatePeriod): List<SimplePoint>

    /**
     * Получить данные по позиции на дату
     */
    suspend fun getPositionBy(contractId: Long, date: LocalDate, assetId: Long): Position

    /**
     * Получить показатели по позиции
     */
    suspend fun getPositionIndicators(assetId: Long): PositionInfo
}
