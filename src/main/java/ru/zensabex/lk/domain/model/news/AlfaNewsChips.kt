/*
 * Enumerates three fixed categories: products, news and analytics.
 */
package ru.zensabex.lk.domain.model.news

enum class AlfaNewsChips {
    PRODUCTS,
    NEWS,
    ANALYTICS
}
