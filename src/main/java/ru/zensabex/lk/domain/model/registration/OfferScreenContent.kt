package ru.zensabex.lk.domain.model.registration

import java.io.Serializable
import ru.zensabex.core.domain.model.product.ProductId

/**
 * The additional offer shown after a guest's purchase: the offered product, a title, a
 * description and its items as (image, text) pairs.
 */
data class OfferScreenContent(
    val id: ProductId,
    val title: String,
    val description: String,
    val items: List<Pair<String, String>>,
) : Serializable
