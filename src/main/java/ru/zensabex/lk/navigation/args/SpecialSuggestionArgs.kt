/*
 * Serializable arguments listing suggested products and whether the suggestion is personal.
 */
package ru.zensabex.lk.navigation.args

import java.io.Serializable

import ru.zensabex.core.domain.model.product.ShortAdsProduct

class SpecialSuggestionArgs(
    val products: List<ShortAdsProduct>,
    val isPersonal: Boolean
) : Serializable
