/*
 * Returns the acquiring merchant id only when Google Pay reports that it is available, and null
 * otherwise.
 */
package ru.zensabex.lk.domain.interactor.payment

import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.lk.application.google_pay.GooglePay
import ru.zensabex.lk.domain.repository.AcquiringRepository

class GetMerchantIdInteractorImpl(
    private val acquiringRepository: AcquiringRepository,
) : GetMerchantIdInteractor {

    private val googlePay: GooglePay = GooglePay.INSTANCE

    override suspend operator fun invoke(requestId: RequestIdentifier): String? =
        runCatching {
            if (googlePay.isGooglePayAvailable()) {
                acquiringRepository.getMerchantId(
                    requestId = requestId,
                )
            } else {
                null
            }
        }.getOrNull()

}
