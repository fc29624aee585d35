/*
 * Maps a serialized coupon payment record onto the domain Future.Coupon. Each value can arrive
 * under either of two field names, and convert takes the first non-null of each pair.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.lk.position.domain.model.main.Future

@Serializable
internal class CouponPaymentDto : Dto<Future.Coupon> {
    private var assetName: String? = null
    private var name: String? = null
    private var assetIsin: String? = null
    private var isin: String? = null
    private var date: String? = null
    private var contractId: Long? = null
    private var rate: Double? = null
    private var couponRate: Double? = null
    private var value: MoneyDto? = null
    private var amount: MoneyDto? = null

    /**
     * Required values are passed to getNotNull together with the DTO and field name as labels. For
     * example, if value is null and amount is set, amount supplies the money. rate can stay null
     * when couponRate is also null.
     */
    override fun convert(): Future.Coupon = Future.Coupon(
        contractId = getNotNull(contractId, "CouponPaymentDto", "contractId"),
        assetName = getNotNull(assetName ?: name, "CouponPaymentDto", "assetName"),
        isin = getNotNull(assetIsin ?: isin, "CouponPaymentDto", "isin"),
        date = getNotNull(date, "CouponPaymentDto", "date").convertLocalDate(),
        amount = getNotNull(value?.convert() ?: amount?.convert(), "CouponPaymentDto", "amount"),
        rate = rate ?: couponRate,
    )
}
