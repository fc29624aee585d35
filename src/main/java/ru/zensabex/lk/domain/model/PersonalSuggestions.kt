/*
 * Carries two lists of product ids, a default list and a client personal list, as one serializable
 * value.
 */
package ru.zensabex.lk.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.product.ProductId

class PersonalSuggestions(
    val defaultSuggestions: List<ProductId>,
    val clientPersonalSuggestions: List<ProductId>
) : Serializable
