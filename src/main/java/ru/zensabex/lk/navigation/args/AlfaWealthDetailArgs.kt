package ru.zensabex.lk.navigation.args

import java.io.Serializable

import ru.zensabex.core.domain.model.alfa_wealth.AWGroupId
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferId
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferPosition

/**
 * Serializable data class with value equality; offerId and position are required, while groupId
 * and groupName default to null.
 */
data class AlfaWealthDetailArgs(
    val offerId: AlfaWealthOfferId,
    val position: AlfaWealthOfferPosition,
    val groupId: AWGroupId? = null,
    val groupName: String? = null,
) : Serializable
