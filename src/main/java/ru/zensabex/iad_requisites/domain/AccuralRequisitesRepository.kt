/*
 * Suspend contract for accrual requisites: read the list of accrual requisites, or assign one
 * payment requisite to a list of products.
 */
package ru.zensabex.iad_requisites.domain

import ru.zensabex.core.domain.model.payment.PaymentRequisite
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.iad_requisites.domain.model.AccuralRequisites

interface AccuralRequisitesRepository {

    suspend fun getAccuralRequisites(): List<AccuralRequisites>

    suspend fun putAccuralRequisites(
        products: List<SpecProductId>,
        requisite: PaymentRequisite,
    )

}
