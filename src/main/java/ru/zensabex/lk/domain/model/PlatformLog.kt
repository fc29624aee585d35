/*
 * Serializable record of a view name, a problem type and a message text.
 */
package ru.zensabex.lk.domain.model

import java.io.Serializable

data class PlatformLog(
    val view: String,
    val problemType: String,
    val message: String
) : Serializable
