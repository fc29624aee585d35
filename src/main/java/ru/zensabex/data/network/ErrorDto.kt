/*
 * Turns a deserialized server error body into an ApiError. convert first tries the code-specific
 * mapping, then the errorDescription mapping, and otherwise builds a generic error from the first
 * causedBy entry that has a non-blank description, or from the top-level description and code. The
 * fields are filled only by kotlinx.serialization, and only description can be read from outside.
 */
package ru.zensabex.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.value_object.createMobilePhone
import ru.zensabex.data.Dto

@Serializable
class ErrorDto : Dto<ApiError> {
    private var code: String? = null
    private var person: PersonInfoDto? = null
    var description: String? = null
        private set
    private var traceId: String? = null
    /**
     * If the body has no reissue_ttl, this stays 0 and is passed unchanged into the OTP errors.
     */
    @SerialName("reissue_ttl")
    private var reissueTtl: Int = 0
    private var phone: String? = null
    @SerialName("error_description")
    private var errorDescription: String? = null
    private val causedBy: List<CausedBy> = emptyList()

    override fun convert(): ApiError {

        // Code mapping takes priority over errorDescription. A code that maps to null, whether
        // unknown or ALP-ESIA-003 without person data, falls through to the later steps.
        getErrorByCode()?.let { return it }
        getErrorByDescription()?.let { return it }

        // For causedBy [{description:""}, {description:"x", code:"C"}], the second entry is
        // chosen, giving message "x" and code "C".
        val specifiedCase = causedBy.firstOrNull { !it.description.isNullOrBlank() }

        val specifiedDescription = specifiedCase?.description ?: description
        // The description and code can come from different levels: a chosen cause with a null code
        // takes the top-level code, and if both are null the code is "".
        val specifiedCode = specifiedCase?.code ?: code ?: ""

        return when {
            specifiedDescription != null
                -> ApiError.CommonError(
                message = specifiedDescription,
                code = specifiedCode,
            )
            // When there is no description anywhere, the traceId is kept in the exception message
            // so the failure can still be traced.
            traceId != null -> ApiError.UnknownError(Exception("traceId: $traceId"))
            else -> ApiError.UnknownError(Exception("empty description"))
        }
    }

    private fun getErrorByDescription(): ApiError? {
        return when (errorDescription) {
            "bad_credentials" -> ApiError.Auth.BadCredentials
            else -> null
        }
    }

    private fun getErrorByCode(): ApiError? {
        return when (code) {
            "ALP-INV-051" -> ApiError.InvalidInn(description.orEmpty())
            "ALP-INV-056", "ALP-SEC-006", "ALP-SEC-007",
            "ALP-SEC-008", "ALP-SEC-026", "ALP-SEC-027", "ALP-SEC-086" -> ApiError.RecoveryError(description.orEmpty())
            "ALP-SEC-057" -> ApiError.TryRecoveryError
            "ALP-SEC-094" -> ApiError.Auth.BlockedUser(description.orEmpty())
            "ALP-SEC-107",
            "ALP-PRT-002",
            "ALP-PRT-003",
            "ALP-PRT-004",
            "ALP-PRT-005",
            "ALP-PRT-012",
            "ALP-PRT-013",
            "ALP-PRT-014",
            "ALP-PRT-015",
            "ALP-PRT-016",
            "ALP-PRT-017",
            -> ApiError.CreatePassError107(description.orEmpty())
            "ALP-SEC-108" -> ApiError.CreatePassError108(description.orEmpty())
            "LOGIN_ATTEMPTS_LIMIT" -> ApiError.Auth.AttemptsLimit(description.orEmpty())
            "OTC_REISSUE_DELAY",
            "OTC_TOTAL_REISSUE_DELAY",
            "OTC_ATTEMPTS_LIMIT",
            -> ApiError.OtpReissueDelay(reissueTtl, description.orEmpty())
            "INVALID_GRANT_PASSWORD" -> ApiError.Auth.InvalidGrantPassword(description.orEmpty())
            "ALP-ESIA-003" -> {
                // Without person data this branch returns null, so convert goes on to the generic
                // path.
                val personInfo = person?.convert()
                if (personInfo != null) {
                    // The person is marked untrusted here, whatever the server sent.
                    ApiError.UntrustedPerson(personInfo.copy(isTrusted = false))
                } else {
                    null
                }
            }
            "ALP-ESIA-006" -> ApiError.EsiaUnavailable
            "OTC_REQUIRED" -> ApiError.OtpRequired(reissueTtl, createMobilePhone(phone.orEmpty()))
            "ALP-ACQR-037" -> ApiError.EmptyBindings
            "AB-ACC-007" -> ApiError.ABAccounts
            "APS-002" -> ApiError.ResearchError02(description.orEmpty())
            else -> null
        }
    }
}
