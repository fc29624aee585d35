/*
 * Serializable class that wraps exactly one AnalyticsProduct, so it can be serialized.
 */
package ru.zensabex.lk.presentation.risk

import java.io.Serializable

import ru.zensabex.core.domain.model.AnalyticsProduct

class RiskEnterPhoneArgs(
    val analyticsProduct: AnalyticsProduct
) : Serializable
