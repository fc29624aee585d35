/*
 * Extracts OTP errors from the www-authenticate response header. The header value has "Bearer "
 * removed and is parsed into a key/value map, and its code is matched against the OTP codes. The
 * result is null when the header is absent or the code is not recognized, and errorMassage is used
 * only as the reissue-delay message.
 */
package ru.zensabex.data.network

import okhttp3.Headers
import ru.zensabex.core.domain.value_object.createMobilePhone

fun headerErrorConvert(headers: Headers, errorMassage: String?): ApiError? {
    return headers.otpConvert(errorMassage)
}

private fun Headers.otpConvert(errorMassage: String?): ApiError? {
    return this["www-authenticate"]
        ?.let { header ->
            getErrorByCode(header.cutBearer().parserOtpError(), errorMassage)
        }
}

private fun getErrorByCode(mappedHeader: Map<String, String>, errorMassage: String?): ApiError? {
    // A missing or non-numeric reissueTtl becomes 0.
    val reissueTtl = mappedHeader["reissueTtl"]?.toIntOrNull() ?: 0
    return when (mappedHeader["code"]) {
        "OTC_REISSUE_DELAY",
        "OTC_TOTAL_REISSUE_DELAY",
        "OTC_ATTEMPTS_LIMIT",
        -> ApiError.OtpReissueDelay(reissueTtl, errorMassage.orEmpty())
        "OTC_REQUIRED" -> ApiError.OtpRequired(reissueTtl, createMobilePhone(mappedHeader["phone"].orEmpty()))
        else -> null
    }
}

/**
 * Removes every occurrence, not only a leading one.
 */
private fun String.cutBearer() = this.replace("Bearer ", "")
/**
 * Entries must be separated by exactly ", ". For example, code="OTC_REQUIRED", reissueTtl="30"
 * gives {code=OTC_REQUIRED, reissueTtl=30}, and for duplicate keys the last one wins.
 */
private fun String.parserOtpError(): Map<String, String> = this.split(", ").associate { it.toValidPairs() }

// Splits a single `key="value"` entry into its key and unquoted value
private fun String.toValidPairs(): Pair<String, String> {
    // Because of limit = 2, an '=' inside the value is kept, and an entry with no '=' gets an
    // empty value.
    val validValue = this.split('=', limit = 2).map { it.trim(' ', '\"') }
    return Pair(validValue[0], validValue.getOrElse(1) { "" })
}
