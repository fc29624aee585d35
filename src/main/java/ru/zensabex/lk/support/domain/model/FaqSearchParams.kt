/*
 * Groups the FAQ search debounce duration and searchStar into one serializable value.
 */
package ru.zensabex.lk.support.domain.model

import java.io.Serializable

import kotlin.time.Duration

data class FaqSearchParams(
    val requestsDebounce: Duration,
    val searchStar: Int,
) : Serializable
