/*
 * Declares the suspending operations for this account feature: OTP agreement signing, reading
 * account info and the payment blacklist, changing visibility, reading client status, and
 * OTP-confirmed payments.
 */
package ru.zensabex.abaccount.domain

import ru.zensabex.abaccount.domain.model.ABClient
import ru.zensabex.core.domain.model.abaccount.ABAccountNumber
import ru.zensabex.core.domain.model.abaccount.ABAccountsInfo
import ru.zensabex.core.domain.model.abaccount.ABAccountsVisibility
import ru.zensabex.core.domain.model.abaccount.ABReferenceId
import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.value_object.MobilePhone

interface ABAccountRepository {

    /**
     * Returns the reference id that signOtpAgreement later needs together with the entered code;
     * the phone may be null.
     */
    suspend fun requestOtp(): Pair<ABReferenceId, MobilePhone?>
    suspend fun signOtpAgreement(refId: ABReferenceId, code: String): Unit

    suspend fun getClientAccountsInfo(): ABAccountsInfo
    suspend fun getAbPaymentBlacklistProducts(): List<ProductId>

    suspend fun changeVisibility(
        visibility: ABAccountsVisibility,
        hideAccounts: Set<ABAccountNumber>
    )

    suspend fun getStatus(): ABClient

    /**
     * The returned reference id is what confirmPayment and resendCode take to identify this
     * payment.
     */
    suspend fun requestPaymentOtp(
        identifier: RequestIdentifier,
        number: ABAccountNumber,
        amount: Money,
    ): ABReferenceId

    suspend fun confirmPayment(
        code: String,
        referenceId: ABReferenceId,
        isFund: Boolean,
    )

    suspend fun resendCode(referenceId: ABReferenceId): Unit
}
