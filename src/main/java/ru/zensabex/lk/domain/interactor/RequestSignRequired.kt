/*
 * Domain exception raised when a product's application needs signing; it carries the product and
 * two flags that default to false.
 */
package ru.zensabex.lk.domain.interactor

import ru.zensabex.core.domain.DomainException
import ru.zensabex.core.domain.model.registration.PresignProduct

class RequestSignRequired(
    val product: PresignProduct,
    val replenish: Boolean = false,
    val isDocumentsRequired: Boolean = false
) :
    DomainException("Необходимо подписать заявку ля фонда: ${product.id}")
