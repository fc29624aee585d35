package ru.zensabex.core.domain.model.product.detail

import ru.zensabex.core.domain.model.product.ShortAdsProduct

/**
 * The short product always gets null for deviation and errorNullableField; every other field is
 * passed through from this product as is.
 */
fun FullAdsProduct.toShort() = ShortAdsProduct(
    id = id,
    yieldInfo = yieldInfo,
    type = type,
    shortDescription = shortDescription,
    isAcquiringEnabled = isAcquiringEnabled,
    identifier = identifier,
    displayName = displayName,
    qualified = qualified,
    minAmounts = minAmounts,
    currency = currency,
    productDate = productDate,
    availableOperations = availableOperations,
    deviation = null,
    risk = risk,
    needBankAccount = needBankAccount,
    image = image,
    isNewProduct = isNewProduct,
    issuers = issuers,
    errorNullableField = null
)
