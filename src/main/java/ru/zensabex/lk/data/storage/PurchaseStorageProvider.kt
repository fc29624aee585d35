/*
 * Keeps one optional purchase in preferences by spreading its fields over four delegated
 * properties and rebuilding it on read. save writes all four every time, so save(null) overwrites
 * each with an absent value, and load returns a purchase only when every field reads back as
 * present. The amount is stored as a long with -1 meaning absent, and the currency is stored as
 * its code string.
 */
package ru.zensabex.lk.data.storage

import java.io.Serializable

import ru.zensabex.core.domain.model.payment.PaymentType
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.registration.GuestOrder
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.data.pref.PreferencesHelper
import ru.zensabex.data.pref.enums
import ru.zensabex.data.pref.long
import ru.zensabex.data.pref.productId
import ru.zensabex.data.pref.string
import ru.zensabex.data.pref.StorageProvider

class PurchaseStorageProvider(storage: PreferencesHelper) :
    StorageProvider<PurchaseStorageProvider.PurchaseDto?> {

    private var identifier by storage.pref.productId("purchase_id")
    private var amount by storage.pref.long(
        key = "purchase_amount",
        defaultValue = -1
    )
    private var currency by storage.pref.string("purchase_currency", null)
    private var paymentType by storage.pref.enums(
        key = "purchase_payment_type",
        valuesMap = mapOf(
            -1 to null,
            0 to PaymentType.REQUISITE,
            1 to PaymentType.CARD,
            2 to PaymentType.GOOGLE_PAY
        ),
        default = PaymentType.CARD
    )

    override fun save(obj: PurchaseDto?) {
        identifier = obj?.id
        // toLong cuts the amount to a whole number, so 12.75 is written as 12 and loads back as
        // 12.0.
        amount = obj?.amount.longNonNull
        currency = obj?.currency?.code
        paymentType = obj?.paymentType
    }

    override fun load(): PurchaseDto? {
        // Any missing field, as after save(null), makes the whole load return null rather than a
        // partial purchase.
        val identifier = identifier ?: return null
        val paymentType = paymentType ?: return null
        val amount = amount.double ?: return null
        val currency = currency ?: return null
        return PurchaseDto(
            id = identifier,
            paymentType = paymentType,
            amount = amount,
            currency = Currency(currency)
        )
    }

    // A missing amount is stored as -1
    private val Double?.longNonNull: Long
        get() = this?.toLong() ?: -1L

    /**
     * Every negative stored value counts as absent, not just -1, so a stored -5 also makes load
     * return null.
     */
    private val Long.nullable: Long?
        get() = if (this < 0L) null else this

    private val Long.double: Double?
        get() = nullable?.toDouble()

    class PurchaseDto(
        val id: ProductId,
        val paymentType: PaymentType,
        val amount: Double,
        val currency: Currency,
    ) : Serializable {

        // Builds the stored form from an order purchase by splitting its money into amount and
        // currency.
        constructor(
            purchase: GuestOrder.Purchase
        ) : this(
            id = purchase.id,
            paymentType = purchase.paymentType,
            amount = purchase.money.amount,
            currency = purchase.money.currency,
        )
    }
}
