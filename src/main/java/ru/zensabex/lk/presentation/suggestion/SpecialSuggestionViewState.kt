package ru.zensabex.lk.presentation.suggestion

import ru.zensabex.core.domain.model.ImagedStructure
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct

/**
 * ViewState for special suggestions.
 *
 * @property products List of products in the suggestion.
 * @property isPersonal Flag indicating if this is a personal recommendation.
 * @property issuers Map of product identifiers to their issuer information.
 */
data class SpecialSuggestionViewState(
    val products: List<ShortAdsProduct>,
    val isPersonal: Boolean,
    val issuers: Map<ProductId, List<ImagedStructure>> = emptyMap(),
)
