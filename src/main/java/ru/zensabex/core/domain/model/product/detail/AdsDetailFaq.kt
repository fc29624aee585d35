/*
 * A FAQ section with a required id and title and its list of items.
 */
package ru.zensabex.core.domain.model.product.detail

import java.io.Serializable

data class AdsDetailFaq(
    val id: Long,
    val title: String,
    val text: String?,
    val items: List<AdsDetailFaqItem>,
) : Serializable
