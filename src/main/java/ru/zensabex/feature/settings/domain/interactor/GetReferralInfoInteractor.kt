/*
 * Builds ReferralInfo by reading the REFERRAL feature toggle and asking the settings use case
 * whether to show the referral as new. The two checks are independent and run one after the other.
 */
package ru.zensabex.feature.settings.domain.interactor

import ru.zensabex.feature.settings.domain.repository.SettingInfoUsecase
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetReferralInfoInteractor(
    private val featureToggler: FeatureToggler,
    private val settingInfoUsecase: SettingInfoUsecase,
) {
    suspend operator fun invoke(): ReferralInfo =
        ReferralInfo(
            available = featureToggler.isEnabled(Feature.REFERRAL),
            showNew = settingInfoUsecase.showNewReferral()
        )
}
