/*
 * Product ad info: an optional ad block and description texts, plus a non-null list of benefits.
 */
package ru.zensabex.core.domain.model.product.detail

import java.io.Serializable

data class AdsDetailAdInfo(
    val adBlock: AdsDetailAdBlock?,
    val strategyDescription: String?,
    val goalDescription: String?,
    val shortDescription: String?,
    val description: String?,
    val benefits: List<String>,
) : Serializable
