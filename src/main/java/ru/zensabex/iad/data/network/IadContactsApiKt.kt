package ru.zensabex.iad.data.network

/**
 * Query parameter name that changePhone uses to send the access token.
 */
internal const val ACCESS_TOKEN_PARAM = "access_token"
