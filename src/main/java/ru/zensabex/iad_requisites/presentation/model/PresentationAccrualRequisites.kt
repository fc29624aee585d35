/*
 * Serializable presentation model of IAD accrual requisites, which are either received with a bank
 * status or still absent; both cases carry the product list.
 */
package ru.zensabex.iad_requisites.presentation.model

import java.io.Serializable
import ru.zensabex.core.domain.model.payment.PaymentRequisite
import ru.zensabex.iad_requisites.domain.model.BankRequisitesStatus
import ru.zensabex.lk.navigation.args.IadProduct

/**
 * The private constructor can be called only from inside this class, so the two nested classes are
 * its only subclasses and a when over the type needs just two branches.
 */
sealed class PresentationAccrualRequisites private constructor(
    val products: List<IadProduct>
) : Serializable {

    /**
     * Полученные реквизиты на счет для начислений по ИАД
     */
    class HaveRequisites(
        products: List<IadProduct>,
        val requisites: PaymentRequisite,
        val status: BankRequisitesStatus
    ) : PresentationAccrualRequisites(products)

    /**
     * Еще нет реквизитов
     */
    class EmptyRequisites(products: List<IadProduct>) : PresentationAccrualRequisites(products)
}
