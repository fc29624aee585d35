/*
 * Display state with three cases: Loading, Hidden, or Data wrapping an InvestorQualification; from
 * only ever picks Hidden or Data.
 */
package ru.zensabex.feature.settings.presentation.sub.profile

import ru.zensabex.data.qualification.domain.model.InvestorQualification

internal sealed class QualState {

    companion object {

        /**
         * Hidden if already qualified, or if qualification is not allowed and no status exists;
         * not allowed with a status set gives Data.
         */
        fun from(qual: InvestorQualification) =
            if ((!qual.isQualificationAllowed && qual.status == null) || qual.isQualified) {
                Hidden
            } else {
                Data(qual)
            }
    }

    object Loading : QualState()

    data class Data(val qual: InvestorQualification) : QualState()

    object Hidden : QualState()
}
