/*
 * Tells DiffUtil that two items are the same item only when they are equal as data classes.
 */
package ru.zensabex.lk.presentation.news.fields.news_list.adapter

import androidx.recyclerview.widget.DiffUtil

internal class NewsDiffUtils(
    private val oldItems: List<NewsAdapterItem>,
    private val newItems: List<NewsAdapterItem>
) :
    DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    /**
     * Items match only when they are fully equal, so a matched pair already has equal contents and
     * true holds.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = true
}
