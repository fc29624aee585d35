/*
 * Suspending contract for checking, signing with a code, applying and revoking agreements by type.
 */
package ru.zensabex.agreement

interface AgreementRepository {

    suspend fun isConfirmed(type: AgreementType): Boolean

    suspend fun signAgreement(type: AgreementType, code: String): Boolean

    suspend fun applyAgreement(type: AgreementType)

    suspend fun revokeAgreement(type: AgreementType)
}
