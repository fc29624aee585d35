/*
 * Declares a suspending lookup that returns the list of sale reasons for a given spec product.
 */
package ru.zensabex.lk.presale.domain.repository

import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.lk.presale.domain.model.SaleReason

interface PreSaleRepository {

    suspend fun getReasons(specProductId: SpecProductId): List<SaleReason>

}
