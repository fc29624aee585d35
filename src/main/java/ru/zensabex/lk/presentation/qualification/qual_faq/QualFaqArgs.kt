/*
 * Bundles the qualified product info and the analytics product into one Serializable navigation
 * argument for the FAQ screen.
 */
package ru.zensabex.lk.presentation.qualification.qual_faq

import java.io.Serializable

import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.model.QualifiedProductInfo

class QualFaqArgs(
    val info: QualifiedProductInfo,
    val product: AnalyticsProduct,
) : Serializable
