/*
 * Returns the email promo status, or null when EMAIL_VERIFICATION is disabled or change-data
 * operations are found.
 */
package ru.zensabex.iad.domain.interactor

import ru.zensabex.core.domain.model.user.EmailVerificationStatus
import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetEmailPromoInteractor(
    private val investorInfoRepository: InvestorInfoRepository,
    private val changeDataOperationInteractor: ChangeDataOperationInteractor,
    private val featureToggler: FeatureToggler,
) {
    // Получаем статус необходимости подтверждения почты
    suspend operator fun invoke(): EmailVerificationStatus? {
        // isShowPassportAvailable is true when EMAIL_VERIFICATION is disabled, which makes status
        // null, though getEmailPromoStatus is still called.
        val isShowPassportAvailable = !featureToggler.isEnabled(Feature.EMAIL_VERIFICATION)
        val status = investorInfoRepository.getEmailPromoStatus().takeUnless { isShowPassportAvailable }
        // The change-data check runs even when status is already null; a true result also yields
        // null.
        return status.takeUnless { changeDataOperationInteractor.invoke() }
    }
}
