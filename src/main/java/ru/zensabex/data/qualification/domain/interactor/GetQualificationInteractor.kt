/*
 * Returns the investor qualification from the repository, with isQualificationAllowed set to false
 * unless the record allows qualification and the QUALIFICATION feature flag is enabled. Both the
 * flag and the repository are read on every call.
 */
package ru.zensabex.data.qualification.domain.interactor

import ru.zensabex.data.qualification.domain.model.InvestorQualification
import ru.zensabex.data.qualification.domain.repository.InvestorQualificationRepository
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetQualificationInteractor(
    private val qualificationRepository: InvestorQualificationRepository,
    private val featureToggler: FeatureToggler
) {
    suspend operator fun invoke(): InvestorQualification {
        val isQualificationActive = featureToggler.isEnabled(Feature.QUALIFICATION)
        val qualification = qualificationRepository.getInvestorQualification()

        // qualification may be started only when it is allowed and the feature is enabled
        return when (qualification.isQualificationAllowed && isQualificationActive) {
            true -> qualification
            // copy keeps every other field, so an allowed record with the flag off comes back
            // unchanged except for the allowed flag.
            false -> qualification.copy(isQualificationAllowed = false)
        }
    }
}
