/*
 * Serializable bundle joining an autopayment with its product display name, plus a binding and
 * colored image that may be null.
 */
package ru.zensabex.data.autopayments.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.autopayment.Autopayment
import ru.zensabex.core.domain.model.payment.Binding
import ru.zensabex.core.domain.model.product.ColoredImage

data class AutopaymentJoinInfo(
    val autopayment: Autopayment,
    val binding: Binding?,
    val productDisplayName: String,
    val coloredImage: ColoredImage?,
) : Serializable
