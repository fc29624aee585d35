/*
 * Holds deductions in a map keyed by each deduction's own contract id, so saving a second
 * deduction for the same contract replaces the first.
 */
package ru.zensabex.lk.data.store

import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.lk.domain.model.deduction.Deduction

internal class DeductionStoreImpl : DeductionStore {

    private val deduction: MutableMap<ContractId, Deduction> = mutableMapOf()

    override fun getDeduction(contractId: ContractId?): Deduction? {
        // The map keys are never null, so a null id finds no entry and yields null.
        return deduction[contractId]
    }

    override fun saveDeduction(deduction: Deduction) {
        this.deduction[deduction.contractId] = deduction
    }

    override fun clear() {
        deduction.clear()
    }

}
