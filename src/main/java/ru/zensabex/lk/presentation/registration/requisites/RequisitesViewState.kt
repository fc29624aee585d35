/*
 * Holds what the requisites screen renders for one product; qrCodeStr is nullable, matching
 * toQRCodeString, which yields null for foreign-currency requisites.
 */
package ru.zensabex.lk.presentation.registration.requisites

import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.select_requisites.domain.model.Requisites

class RequisitesViewState(
    val productId: ProductId,
    val displayName: String = "",
    val image: ColoredImage?,
    val money: Money,
    val requisites: Requisites,
    val qrCodeStr: String?,
    val isAdditionalOfferFlow: Boolean,
    val disclaimer: String
)
