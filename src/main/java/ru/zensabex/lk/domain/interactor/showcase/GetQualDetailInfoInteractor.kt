/*
 * Works out which qualification status to show to a user who is not yet qualified, and returns
 * null when the user is already qualified or nothing applies.
 */
package ru.zensabex.lk.domain.interactor.showcase

import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.qualification.QualificationStatus
import ru.zensabex.data.qualification.domain.interactor.GetQualificationInteractor

class GetQualDetailInfoInteractor(
    private val getQualificationInteractor: GetQualificationInteractor =
        KoinJavaComponent.get(GetQualificationInteractor::class.java, null),
) {
    suspend operator fun invoke(): QualificationStatus? {
        val qualification = getQualificationInteractor()
        val status = qualification.status

        return if (!qualification.isQualified) {
            when {
                // Any recorded status other than ACCEPTED is passed through unchanged; ACCEPTED is
                // only reported when qualification is allowed, so a stored ACCEPTED without that
                // permission gives null.
                status != null && status != QualificationStatus.ACCEPTED -> status
                qualification.isQualificationAllowed -> QualificationStatus.ACCEPTED
                else -> null
            }
        } else {
            null
        }
    }
}
