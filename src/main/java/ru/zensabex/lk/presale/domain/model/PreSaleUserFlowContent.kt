/*
 * Wraps an ordered list of string pairs whose second element may be null.
 */
package ru.zensabex.lk.presale.domain.model

import java.io.Serializable

class PreSaleUserFlowContent(
    val items: List<Pair<String, String?>>
) : Serializable
