/*
 * Holds one title and value row with an optional subtitle.
 */
package ru.zensabex.lk.presentation.commission_detail

internal class Item(
    val title: String,
    val value: String,
    val subtitle: String? = null
)
