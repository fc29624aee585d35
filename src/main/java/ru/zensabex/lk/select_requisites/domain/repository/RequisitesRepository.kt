/*
 * Declares the suspending data operations for choosing requisites: fetching the AB bank requisite
 * and the saved payment requisites, loading requisites for a product and request, and validating a
 * bank account.
 */
package ru.zensabex.lk.select_requisites.domain.repository

import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.model.payment.BankPaymentRequisite
import ru.zensabex.core.domain.model.payment.PaymentRequisite
import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.lk.select_requisites.domain.model.Requisites

interface RequisitesRepository{

    suspend fun getABBankRequisite(): BankPaymentRequisite

    suspend fun getPaymentRequisite(): List<PaymentRequisite>


    /**
     * Both currency and token default to null, so callers may pass only the product and request.
     */
    suspend fun getRequisites(
        identifier: ProductId,
        request: RequestIdentifier,
        currency: String? = null,
        /** Если требуется задействовать 2fa **/
        token: String? = null,
    ): Requisites

    /**
     * bic and currency are nullable but have no default, so callers must pass them, even as null.
     */
    suspend fun validateBankAccount(
        account: String,
        bic: String?,
        currency: Currency?,
        token: String? = null
    )

}
