/*
 * Persists the last purchase request to preferences as an id, a fund flag, a number and a date
 * string. It rebuilds the request only when a positive id, the number and the date are all
 * present.
 */
package ru.zensabex.lk.data.storage

import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.core.domain.model.product.ProductType
import ru.zensabex.core.domain.model.registration.PurchaseRequest
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.pref.PreferencesHelper
import ru.zensabex.data.pref.StorageProvider
import ru.zensabex.data.pref.bool
import ru.zensabex.data.pref.long
import ru.zensabex.data.pref.string

class PurchaseRequestStorageProvider(storage: PreferencesHelper) : StorageProvider<PurchaseRequest?> {
    private var purchaseId: Long by storage.pref.long("last_screen_purchase_id", 0L)
    private var purchaseNumber: String? by storage.pref.string("last_screen_purchase_number", null)
    private var purchaseDate: String? by storage.pref.string("last_screen_purchase_date", null)
    private var isFund: Boolean by storage.pref.bool("last_screen_purchase_is_fund", false)

    override fun save(obj: PurchaseRequest?) {
        // A null request writes -1, which load treats like the 0 default: no saved request.
        purchaseId = obj?.id?.id ?: -1L
        isFund = obj?.id?.isFund ?: false
        purchaseNumber = obj?.number
        purchaseDate = obj?.date?.toString()
    }

    override fun load(): PurchaseRequest? {
        val id = purchaseId.takeIf { it > 0L } ?: return null
        val number = purchaseNumber ?: return null
        // The date is stored through toString and parsed back with convertLocalDate.
        val date = (purchaseDate ?: return null).convertLocalDate()
        // isFund defaults to false, so a request without a saved flag becomes Du.
        val type = if (isFund) ProductType.Fund else ProductType.Du
        val identifier = RequestIdentifier(id, type)
        return PurchaseRequest(identifier, number, date)
    }
}
