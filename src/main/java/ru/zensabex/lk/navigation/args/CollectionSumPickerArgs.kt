/*
 * Passes a short collection and its purchase source, which may be null, to a sum picker screen.
 */
package ru.zensabex.lk.navigation.args

import java.io.Serializable
import ru.zensabex.core.domain.model.news.ShortCollection
import ru.zensabex.core.domain.model.payment.PurchaseSource

class CollectionSumPickerArgs(val collection: ShortCollection, val source: PurchaseSource?) : Serializable
