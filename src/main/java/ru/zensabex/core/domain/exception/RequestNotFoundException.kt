/*
 * Domain exception for a fund id that has no request; the id's string form is part of the message.
 */
package ru.zensabex.core.domain.exception

import ru.zensabex.core.domain.DomainException
import ru.zensabex.core.domain.model.product.FundId

class RequestNotFoundException(productId: FundId) : DomainException(
        "request not found for product: $productId"
)
