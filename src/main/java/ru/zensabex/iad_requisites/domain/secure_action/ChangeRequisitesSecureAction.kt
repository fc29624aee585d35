/*
 * Describes a requisites change that needs a one-time code: the phone that receives it, the new
 * destination and the products it covers.
 */
package ru.zensabex.iad_requisites.domain.secure_action

import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.value_object.MobilePhone

class ChangeRequisitesSecureAction(
    override val phone: MobilePhone,
    val requisites: SaleDestination,
    val products: List<SpecProductId>
) : SecureAction
