@file:JvmName("ProductSelectInteractorKt")

package ru.zensabex.lk.domain.interactor

import ru.zensabex.core.domain.model.depricated.ContractState
import ru.zensabex.core.domain.model.portfolio.ProductStatus

/**
 * These statuses are accepted for both funds and contracts.
 */
internal val availableStatuses = listOf(
    ProductStatus.Normal,
    ProductStatus.NormalWithOperation,
    ProductStatus.PendingWithMoney,
    ProductStatus.Pending,
    ProductStatus.OpenedZero,
)

/**
 * Each state here needs a branch in filterContracts, or its contracts are dropped.
 */
internal val availableDuState = listOf(
    ContractState.OPENED,
    ContractState.CONTRACT_CHECK_OPP,
    ContractState.CONTRACT_SIGNED,
)
