/*
 * Sealed set of outcomes naming the screen that follows a collection step, each carrying the data
 * that screen needs, so a when over it must handle every case.
 */
package ru.zensabex.core.domain.model

import ru.zensabex.core.domain.model.news.ShortCollection
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.registration.ClientOrder

sealed class CollectionNextScreen {
    /**
     * requisiteRequired is only a flag; the requisite data itself is not part of this case.
     */
    class ShowConfirmation(val collection: ShortCollection, val requisiteRequired: Boolean) : CollectionNextScreen()
    class ShowOtp(val secureAction: SecureAction.CollectionPurchase) : CollectionNextScreen()
    class ShowPayment(val order: ClientOrder.Collection) : CollectionNextScreen()
    class MultiCurrencyPayment(val order: ClientOrder.Collection) : CollectionNextScreen()
    class Requisite(val collection: ShortCollection) : CollectionNextScreen()
}
