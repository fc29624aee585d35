/*
 * Turns an error response body into a ServerError. Moshi first reads the body as a system error
 * wrapper, then as a service error wrapper. A system error is returned first and a service error
 * second. An exception while parsing the service error gives ParsingError, and a body that parses
 * but carries neither error gives UnknownError.
 */
package com.elvevan.android.push_lite.repo.push.arch

import com.elvevan.android.push_lite.logger.Logger
import com.elvevan.android.push_lite.repo.push.remote.model.errors.ServiceErrorWrapper
import com.elvevan.android.push_lite.repo.push.remote.model.errors.SystemErrorWrapper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/**
 * Service error parser
 */
object MainErrorParser : INetworkErrorParser {
    override fun parseErrorResponse(responseBody: String): ServerError {
        val moshi = Moshi.Builder().build()

        try {
            val systemErrorAdapter: JsonAdapter<SystemErrorWrapper> = moshi.adapter(SystemErrorWrapper::class.java)
            val systemErrorWrapper = systemErrorAdapter.fromJson(responseBody)
            val systemError = systemErrorWrapper?.systemError
            if (systemError != null) {
                return ServerError.SystemError(systemError.errorCode, systemError.errorDescription)
            }
            // Throwing here sends a body with no system error into the same catch as malformed
            // JSON, so one fallback path covers both cases.
            throw IllegalStateException("System error is missing")
        } catch (e: Exception) {
            // The service error is tried when system error parsing throws or yields a null
            // systemError.
            Logger.d("System error parsing exception. Try to parse service error")
            Logger.d(e)

            // Service error is only tried when the system error could not be parsed
            try {
                val serviceErrorAdapter: JsonAdapter<ServiceErrorWrapper> = moshi.adapter(ServiceErrorWrapper::class.java)
                val serviceErrorWrapper = serviceErrorAdapter.fromJson(responseBody)
                val serviceError = serviceErrorWrapper?.serviceError
                if (serviceError != null) {
                    return ServerError.ServiceError(serviceError)
                }
            } catch (parseException: Exception) {
                // Malformed JSON ends here because it fails both adapters; the earlier system
                // error exception is only logged.
                return ServerError.ParsingError(parseException)
            }
        }

        // Reached when the service parse succeeds but finds no serviceError, for example JSON that
        // carries neither field.
        return ServerError.UnknownError
    }
}
