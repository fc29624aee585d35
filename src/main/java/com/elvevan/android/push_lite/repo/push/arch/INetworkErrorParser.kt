package com.elvevan.android.push_lite.repo.push.arch

/**
 * Turns the body of a failed push server response into a ServerError.
 */
interface INetworkErrorParser {
    fun parseErrorResponse(responseBody: String): ServerError
}
