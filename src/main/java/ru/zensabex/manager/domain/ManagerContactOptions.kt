/*
 * Holds the share text, null when sharing is off, and whether evaluation is allowed.
 */
package ru.zensabex.manager.domain

import java.io.Serializable

data class ManagerContactOptions(
    val shareText: String? = null,
    val evaluatable: Boolean = false
) : Serializable
