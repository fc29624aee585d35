/*
 * Single-call entry that returns the banner group for an offer position, or null.
 */
package ru.zensabex.alfa_wealth.domain

import ru.zensabex.alfa_wealth.domain.model.AlfaWealthOfferGroup
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferPosition

interface GetAlfaWealthBannerInteractor {
    suspend operator fun invoke(position: AlfaWealthOfferPosition): AlfaWealthOfferGroup?
}
