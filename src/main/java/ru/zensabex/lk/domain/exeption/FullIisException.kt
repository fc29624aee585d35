/*
 * Declares a domain error saying this IIS can no longer be topped up, with the contract id in the
 * message.
 */
package ru.zensabex.lk.domain.exeption

import ru.zensabex.core.domain.DomainException
import ru.zensabex.core.domain.model.product.ContractId

class FullIisException(
    contractId: ContractId
) : DomainException(
    "Этот иис больше нельзя пополнять, " +
        "contractId= $contractId"
)
