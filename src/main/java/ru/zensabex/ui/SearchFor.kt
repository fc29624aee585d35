/*
 * Names the three parsing states that parseWithTags moves between.
 */
package ru.zensabex.ui

enum class SearchFor {
    START_TAG,
    END_TAG,
    TEXT
}
