/*
 * Wraps the list of per-year document groups in one serializable value.
 */
package ru.zensabex.lk.domain.model

import java.io.Serializable

data class IisDocumentYears(
    val years: List<IisDocumentYear>,
) : Serializable
