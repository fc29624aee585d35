/*
 * Holds one SBP app's label, package name, name and schema as a serializable value.
 */
package ru.zensabex.core.domain.model.payment

import java.io.Serializable

data class SbpApp(
    val label: String,

    val packageName: String,

    val name: String,

    val schema: String,
) : Serializable
