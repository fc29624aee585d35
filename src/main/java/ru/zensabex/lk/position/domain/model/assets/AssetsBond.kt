package ru.zensabex.lk.position.domain.model.assets

import java.io.Serializable

/**
 * yearlyPercent is nullable, so a bond may carry no yield value.
 */
public data class AssetsBond(
    /**
     * ISIN облигации
     */
    val isin: String,

    /**
     * Годовая доходность облигации, в процентах
     */
    val yearlyPercent: Double?
): Serializable
