/*
 * The four news tab values a deeplink can name, including OTHER.
 */
package ru.zensabex.core.domain.model.news

enum class DeeplinkNewsTab {
    NEWS,
    ANALYTICS,
    EDUCATION,
    OTHER
}
