/*
 * Holds the screen's state: the order items, the disclaimer text, and the disclaimer's title and
 * content pair.
 */
package ru.zensabex.lk.presentation.multi_requisites

import ru.zensabex.core.domain.model.registration.OrderItem

data class MultiRequisitesViewState(
    val items: List<OrderItem>,
    val disclaimer: String,
    val disclaimerData: Pair<String, String>,
)
