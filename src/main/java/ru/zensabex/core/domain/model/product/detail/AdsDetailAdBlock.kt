/*
 * Ad block data: a list of descriptions plus an optional title, product id and url.
 */
package ru.zensabex.core.domain.model.product.detail

import java.io.Serializable

data class AdsDetailAdBlock(
    val descriptions: List<AdsDetailAdBlockDescription>,
    val blockTitle: String?,
    val productId: Long?,
    val url: String?,
) : Serializable
