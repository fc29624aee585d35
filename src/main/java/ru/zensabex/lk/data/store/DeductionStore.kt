/*
 * Contract for caching one deduction per contract id; the lookup accepts a null id.
 */
package ru.zensabex.lk.data.store

import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.data.store.Store
import ru.zensabex.lk.domain.model.deduction.Deduction

interface DeductionStore : Store {

    fun getDeduction(contractId: ContractId?): Deduction?

    fun saveDeduction(deduction: Deduction)

}
