/*
 * Names the two tabs that news content is split between.
 */
package ru.zensabex.core.domain.model.news

enum class NewsTabId {
    NEWS,
    EDUCATION
}
