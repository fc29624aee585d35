/*
 * An operation property hint, which HistoryProperties sorts by orderNumber.
 */
package ru.zensabex.lk.history.domain.model

import java.io.Serializable

data class HistoryProperty(
    val orderNumber: Int,
    val icon: HistoryIcon?,
    val hintText: String,
    val backgroundColor: String?
) : Serializable
