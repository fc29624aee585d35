/*
 * A single FAQ entry whose text is required while its title may be null.
 */
package ru.zensabex.core.domain.model.product.detail

import java.io.Serializable

data class AdsDetailFaqItem(
    val id: Long,
    val title: String?,
    val text: String,
) : Serializable
