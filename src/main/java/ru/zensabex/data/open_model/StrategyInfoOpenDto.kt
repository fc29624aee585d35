/*
 * Serializable holder of optional ad info and optional howWork text lines.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class StrategyInfoOpenDto (
    val adInfo: AdInfoOpenDto?,
    val howWork: List<String>?,
)
