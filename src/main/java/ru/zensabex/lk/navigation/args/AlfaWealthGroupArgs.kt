package ru.zensabex.lk.navigation.args

import java.io.Serializable

import ru.zensabex.core.domain.model.alfa_wealth.AWGroupId
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferPosition

/**
 * Serializable data class whose isLightTheme is fixed at construction: true for every position
 * except WEALTH, so WEALTH gives false.
 */
data class AlfaWealthGroupArgs(
    val groupId: AWGroupId,
    val title: String? = null,
    val position: AlfaWealthOfferPosition
) : Serializable {
    val isLightTheme = position != AlfaWealthOfferPosition.WEALTH
}
