/*
 * Converts a tariff DTO to the domain tariff, wrapping its id, passing description and discount
 * unchanged, and converting cost with an imported toModel extension.
 */
package ru.zensabex.pro_notice.data.converter

import ru.zensabex.core.domain.model.pro_notice.ProNoticeTariffId
import ru.zensabex.data.converter.toModel
import ru.zensabex.data.open_model.Tariff1OpenDto
import ru.zensabex.data.pro_notice.domain.model.ProNoticeTariff

fun Tariff1OpenDto.toModel(): ProNoticeTariff {
    return ProNoticeTariff(
        id = ProNoticeTariffId(id),
        description = description,
        cost = cost.toModel(),
        discount = discount
    )
}
