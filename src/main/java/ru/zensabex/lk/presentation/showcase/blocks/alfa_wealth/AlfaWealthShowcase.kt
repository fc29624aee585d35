/*
 * Immutable view data that joins the meta title and text with the loaded offers and the
 * interactor's offer total.
 */
package ru.zensabex.lk.presentation.showcase.blocks.alfa_wealth

import ru.zensabex.alfa_wealth.domain.model.AlfaWealthOffer

internal data class AlfaWealthShowcase(
    val title: String,
    val text: String,
    val offers: List<AlfaWealthOffer>,
    val totalOffersAmount: Int,
)
