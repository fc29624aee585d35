/*
 * Bundles the FAQ entries and a product id into one Serializable value, which the FAQ fragment
 * reads from its navigation arguments.
 */
package ru.zensabex.lk.presentation.showcase_detail.bottom.faq

import java.io.Serializable

import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.detail.AdsDetailFaq

class ShowcaseFaqArgs(
    val bullets: List<AdsDetailFaq>,
    val id: ProductId
) : Serializable
