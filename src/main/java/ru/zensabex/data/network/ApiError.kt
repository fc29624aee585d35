/*
 * Models API failures as a sealed hierarchy of RuntimeExceptions, with authentication cases
 * grouped under Auth. Subtypes marked HumanMessageError carry text meant for display. The
 * humanErrorMessage extension pulls that text from any Throwable and ignores every other error
 * type.
 */
package ru.zensabex.data.network

import ru.zensabex.core.domain.PersonInfo
import ru.zensabex.core.domain.value_object.MobilePhone

/**
 * Overriding message as a non-null String also satisfies HumanMessageError.message for the
 * subtypes that implement it. The message defaults to empty.
 */
sealed class ApiError(override val message: String = "") : RuntimeException(message) {
    sealed class Auth(message: String = "") : ApiError(message) {
        object BadCredentials : Auth()
        object BadRefresh : Auth()
        class InvalidGrantPassword(message: String) : Auth(message)
        class AttemptsLimit(message: String) : Auth(message)
        class BlockedUser(message: String) : Auth(message)
    }

    class JsonSyntaxError(message: String) : ApiError(message)

    class UnknownError(val e: Exception) : ApiError()
    class CommonError(message: String, val code: String): ApiError(message), HumanMessageError

    class OtpRequired(val reissueTtl: Int, val phone: MobilePhone? = null) : ApiError()

    class OtpReissueDelay(val reissueTtl: Int, message: String) : ApiError(message), HumanMessageError

    object EmptyBindings : ApiError()

    class UntrustedPerson(val personInfo: PersonInfo) : ApiError()
    class PurchaseError(message: String) : ApiError(message), HumanMessageError
    class ResearchError02(message: String) : ApiError(message), HumanMessageError

    class RecoveryError(message: String) : ApiError(message)

    object TryRecoveryError : ApiError()

    class CreatePassError107(message: String): ApiError(message), HumanMessageError
    class CreatePassError108(message: String): ApiError(message), HumanMessageError
    class InvalidInn(message: String): ApiError(message)
    object ABAccounts: ApiError()
    object EsiaUnavailable: ApiError()

    interface HumanMessageError {
        val message: String
    }
}

/**
 * Returns null unless the throwable is a HumanMessageError with non-blank text. For example,
 * CommonError("  ", code) gives null, and BlockedUser("Locked") also gives null because it lacks
 * the interface.
 */
val Throwable.humanErrorMessage: String?
    get() = (this as? ApiError.HumanMessageError)
        ?.message
        ?.takeIf { it.isNotBlank() }
