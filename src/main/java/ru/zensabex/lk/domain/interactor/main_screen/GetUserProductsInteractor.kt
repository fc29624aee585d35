/*
 * Keeps only contracts that are not closed and orders them by ContractComparator, with status
 * weight as the tie-break.
 */
package ru.zensabex.lk.domain.interactor.main_screen

import ru.zensabex.core.domain.model.portfolio.ClientProduct

class GetUserProductsInteractor {

    operator fun invoke(
        contracts: List<ClientProduct.Contract>
    ): List<ClientProduct.Contract> {
        // Kotlin's sortedWith is stable, so status weight order survives among contracts the
        // comparator treats as equal.
        return contracts
            .filterNot { it.isClosed() }
            .sortedBy { it.productStatus.weight }
            .sortedWith(ContractComparator())
    }
}
