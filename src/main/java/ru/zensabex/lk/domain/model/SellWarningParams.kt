/*
 * Serializable sell warning with an optional title, its text lines and two boolean flags.
 */
package ru.zensabex.lk.domain.model

import java.io.Serializable

class SellWarningParams(
    val title: String?,
    val texts: List<String>,
    val withoutManager: Boolean,
    val needSend: Boolean
) : Serializable
