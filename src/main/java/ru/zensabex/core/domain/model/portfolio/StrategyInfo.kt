package ru.zensabex.core.domain.model.portfolio

import java.io.Serializable

import ru.zensabex.core.domain.model.manager.ProductManager
import ru.zensabex.core.domain.payment.Money

/**
 * Информация о стратегии
 *
 * @property name Название стратегии
 * @property minAmounts Минимальные суммы для открытия позиции
 * @property replenishMinAmounts Минимальные суммы для пополнения
 * @property adInfo Дополнительная информация
 * @property manager Менеджер стратегии
 * @property hasCommission Признак наличия коммиссии
 * @property videoUrl Адрес video
 * @property informationSheet Адрес информационного файла
 * @property howWork Информация о работе
 */
data class StrategyInfo(
    val name: String,
    val minAmounts: List<Money>,
    val replenishMinAmounts: List<Money>,
    val adInfo: AdInfo?,
    val manager: ProductManager?,
    val hasCommission: Boolean,
    val videoUrl: String?,
    val informationSheet: String?,
    val howWork: List<String>
) : Serializable
