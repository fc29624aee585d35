/*
 * Lists three income source categories used by the dividend calendar model.
 */
package ru.zensabex.feature.dividend_calendar.domain.model

enum class DividendCalendarAssetType {
    DIVIDEND, COUPON, SHARE_INCOME
}
