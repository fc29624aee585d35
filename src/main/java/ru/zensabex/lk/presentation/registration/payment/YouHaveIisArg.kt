/*
 * Navigation argument carrying the product shown on the IIS screen.
 */
package ru.zensabex.lk.presentation.registration.payment

import java.io.Serializable

import ru.zensabex.core.domain.model.product.ShortAdsProduct

class YouHaveIisArg(
    val ads: ShortAdsProduct
): Serializable
