package ru.zensabex.lk.domain.interactor.showcase

import ru.zensabex.core.domain.model.portfolio.ProductStatus

internal val fundAllowedStatuses = listOf(
    ProductStatus.Normal,
    ProductStatus.NormalWithOperation,
    ProductStatus.Pending,
    ProductStatus.PendingWithMoney,
    ProductStatus.OpenedZero
)
/**
 * Same as fundAllowedStatuses without OpenedZero, so such contracts never pass.
 */
internal val duAllowedStatuses = listOf(
    ProductStatus.Normal,
    ProductStatus.NormalWithOperation,
    ProductStatus.PendingWithMoney,
    ProductStatus.Pending
)
