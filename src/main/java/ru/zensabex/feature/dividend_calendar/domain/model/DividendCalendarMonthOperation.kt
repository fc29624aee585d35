/*
 * Describes one calendar entry: an asset, its asset type, amount type and optional money amount,
 * with optional issuer data.
 */
package ru.zensabex.feature.dividend_calendar.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.payment.Money

data class DividendCalendarMonthOperation(
    val isin: String?,
    val issuerName: String?,
    val name: String,
    val issuerImageUrl: String?,
    val imageUrl: String?,
    val assetType: DividendCalendarAssetType,
    val calendarType: DividendCalendarAmountType,
    val amount: Money?,
): Serializable{

    /**
     * True only when isin holds non-blank text; null, empty or whitespace-only isin gives false.
     */
    val isIssuer: Boolean
        get() = !isin.isNullOrBlank()
}
