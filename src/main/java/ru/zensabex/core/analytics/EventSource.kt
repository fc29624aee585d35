/*
 * Lists the places an analytics event can be attributed to.
 */
package ru.zensabex.core.analytics

enum class EventSource {
    SHOWCASE,
    SHOWCASE_DETAIL,
    SELL_WARNING,
    INDIVIDUAL_OFFER,
    ALFA_WEALTH;
}
