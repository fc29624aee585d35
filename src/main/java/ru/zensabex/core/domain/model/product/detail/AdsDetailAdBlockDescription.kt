/*
 * One ad block entry with an optional title, text, disclaimer and image code.
 */
package ru.zensabex.core.domain.model.product.detail

import java.io.Serializable

data class AdsDetailAdBlockDescription(
    val title: String?,
    val text: String?,
    val disclaimer: String?,
    val imageCode: String?,
) : Serializable
