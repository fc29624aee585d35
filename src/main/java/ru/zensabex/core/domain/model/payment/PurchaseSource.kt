/*
 * Tells whether a purchase came from a survey or a client offer, with its id.
 */
package ru.zensabex.core.domain.model.payment

import java.io.Serializable

sealed class PurchaseSource : Serializable {

    class SurveySource(
        val id: Long,
    ) : PurchaseSource()

    class ClientOfferSource(
        val id: Long,
    ) : PurchaseSource()
}
