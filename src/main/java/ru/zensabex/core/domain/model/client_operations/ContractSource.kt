/*
 * Holds one contract picked as a withdrawal source, with its product, balance, withdrawal type,
 * days until output, reason and two optional commissions.
 */
package ru.zensabex.core.domain.model.client_operations

import java.io.Serializable

import ru.zensabex.core.domain.model.WithdrawalType
import ru.zensabex.core.domain.model.payment.Commission
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.payment.Money

data class ContractSource(
    val product: ShortClientProduct,
    val balance: Money,
    val type: WithdrawalType,
    val daysUntilOutput: Int,
    val reason: String,
    val mfCommission: Commission?,
    val sfCommission: Commission?
) : Serializable {
    /**
     * Computed once at construction, so copies keep matching values; properties in the class body
     * are left out of the data-class equals, copy and toString.
     */
    val contractId = product.specProductId.requireContractId
    val isPart: Boolean = type == WithdrawalType.PART
}
