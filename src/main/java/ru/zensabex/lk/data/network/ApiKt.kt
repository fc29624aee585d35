@file:JvmName("ApiKt")

package ru.zensabex.lk.data.network

/**
 * Being const, it can be used inside annotation arguments.
 */
const val ACCESS_TOKEN_PARAM = "access_token"
