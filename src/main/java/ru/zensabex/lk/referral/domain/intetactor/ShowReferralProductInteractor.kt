/*
 * Reports which gift status to show for the referral product. Returns null when either referral
 * toggle is off, or when the gift is paid or absent.
 */
package ru.zensabex.lk.referral.domain.intetactor

import ru.zensabex.lk.referral.domain.model.ReferalGiftStatus
import ru.zensabex.lk.referral.domain.repository.ReferralRepository
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class ShowReferralProductInteractor(
    private val referralRepository: ReferralRepository,
    private val featureToggler: FeatureToggler,
) {

    suspend operator fun invoke(): ReferalGiftStatus? {
        val referralFeatureFlag = featureToggler.isEnabled(Feature.REFERRAL)
        val mainGiftFeatureFlag = featureToggler.isEnabled(Feature.REFERRAL_MAIN_GIFT)

        if (!referralFeatureFlag) {
            return null
        }

        if (!mainGiftFeatureFlag) {
            return null
        }

        // Unlike the bottom check, a failing status fetch is not caught here and propagates to the
        // caller.
        val referralStatus = referralRepository.getReferralStatus()

        // Only the two waiting states pass through; PAID or a null status map to null.
        return when (referralStatus.referralInfo.giftStatus) {
            ReferalGiftStatus.PAYMENT_WAITING -> ReferalGiftStatus.PAYMENT_WAITING
            ReferalGiftStatus.GIFT_WAITING -> ReferalGiftStatus.GIFT_WAITING
            else -> null
        }
    }

}
