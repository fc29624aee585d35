package ru.zensabex.lk.referral.presentation.about

import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.product.ShortAdsProduct

/**
 * Only name, identifier and type come from the product; the remaining arguments are fixed.
 */
fun ShortAdsProduct.toAction() = SecureAction.ClientBuyProduct(
    displayName,
    identifier,
    type,
    false,
    null,
    null,
    null,
    null,
    null
)
