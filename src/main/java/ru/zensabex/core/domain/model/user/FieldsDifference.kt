/*
 * One mismatched field: its kind plus the client and server text.
 */
package ru.zensabex.core.domain.model.user

import java.io.Serializable

class FieldsDifference(
    val type: DifferenceType,
    val clientValue: String,
    val serverValue: String,
) : Serializable
