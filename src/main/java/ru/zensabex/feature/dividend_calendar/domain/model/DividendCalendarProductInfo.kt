/*
 * Carries one product for the dividend calendar: its id, name, optional image, open status and
 * optional contract number, all serializable.
 */
package ru.zensabex.feature.dividend_calendar.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.model.product.SpecProductId

data class DividendCalendarProductInfo(
    val specProductId: SpecProductId,
    val name: String,
    val image: ColoredImage?,
    val isStatusOpened: Boolean,
    val contractNumber: String?,
): Serializable
