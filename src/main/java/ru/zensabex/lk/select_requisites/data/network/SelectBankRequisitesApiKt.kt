package ru.zensabex.lk.select_requisites.data.network

/**
 * Query parameter name that carries the token in the URL for endpoints that take it.
 */
internal const val ACCESS_TOKEN_PARAM = "access_token"
