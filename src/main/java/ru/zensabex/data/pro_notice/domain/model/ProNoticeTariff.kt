/*
 * Serializable tariff value with an id, a cost and a nullable description and discount; Java
 * serialization also needs the id and Money types to be serializable.
 */
package ru.zensabex.data.pro_notice.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.pro_notice.ProNoticeTariffId
import ru.zensabex.core.domain.payment.Money

data class ProNoticeTariff(
    val id: ProNoticeTariffId,
    val description: String?,
    val cost: Money,
    val discount: Double?,
) : Serializable
