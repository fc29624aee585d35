/*
 * Pairs a push-service identifier with that service's address string.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.domain

data class PnsPushAddress(
    val pns: String,
    val pnsPushAddress: String
)
