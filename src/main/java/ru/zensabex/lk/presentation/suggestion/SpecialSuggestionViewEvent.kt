/*
 * Events for the suggestion screen; ShowProductDetail opens details for one product id.
 */
package ru.zensabex.lk.presentation.suggestion

import ru.zensabex.core.domain.model.product.ProductId

sealed class SpecialSuggestionViewEvent {

    class ShowProductDetail(val id: ProductId) : SpecialSuggestionViewEvent()
}
