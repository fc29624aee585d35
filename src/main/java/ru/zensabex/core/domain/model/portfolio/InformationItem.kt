/*
 * Serializable item with a required title; text and disclaimer default to null.
 */
package ru.zensabex.core.domain.model.portfolio

import java.io.Serializable

data class InformationItem(
    val title: String,
    val text: String? = null,
    val disclaimer: String? = null
) : Serializable
