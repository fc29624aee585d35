/*
 * Serializable snapshot of one contract for the notice feature, pairing its identity and value
 * with a subscription flag; the image may be absent.
 */
package ru.zensabex.data.pro_notice.domain.model

import java.io.Serializable
import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.payment.Money

data class ProNoticeContract(
    val id: ContractId,
    val mobileName: String,
    val coloredImage: ColoredImage?,
    val netAssetValue: Money,
    val isSubscribed: Boolean,
) : Serializable
