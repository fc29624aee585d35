/*
 * Identifies a collection either by client offer or by news id; its subclasses are not data
 * classes, so two instances compare by reference.
 */
package ru.zensabex.core.domain.model.news

import java.io.Serializable

import ru.zensabex.core.domain.model.offer.ClientOfferId

sealed class CollectionId : Serializable {
    class Individual(val clientOfferId: ClientOfferId) : CollectionId()

    class Common(val newsId: NewsId) : CollectionId()
}
