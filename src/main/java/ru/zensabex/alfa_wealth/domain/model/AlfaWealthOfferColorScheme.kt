/*
 * Offers exactly two fixed, serializable colour schemes for an offer: Black or White.
 */
package ru.zensabex.alfa_wealth.domain.model

import java.io.Serializable

sealed class AlfaWealthOfferColorScheme : Serializable {

    object Black : AlfaWealthOfferColorScheme()

    object White : AlfaWealthOfferColorScheme()
}
