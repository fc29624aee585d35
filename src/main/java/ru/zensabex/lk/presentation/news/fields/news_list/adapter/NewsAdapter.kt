/*
 * Feeds a RecyclerView from one mutable list of NewsAdapterItem values and maps each subtype to a
 * view-type constant and a matching holder class. setInitialData replaces the whole list and
 * animates the change through a DiffUtil result. updateData appends items and redraws every row.
 * Taps on news and partner cards are forwarded to onNewsClicked.
 */
package ru.zensabex.lk.presentation.news.fields.news_list.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import ru.zensabex.core.domain.model.news.NewsId

class NewsAdapter(
    private val onNewsClicked: (NewsId) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val data: MutableList<NewsAdapterItem> = mutableListOf()

    fun setInitialData(newData: List<NewsAdapterItem>) {
        // The diff has to be calculated before data is cleared, because NewsDiffUtils keeps a
        // reference to this same list as its old items.
        val result = DiffUtil.calculateDiff(NewsDiffUtils(data, newData))
        data.clear()
        data.addAll(newData)
        with(result) {
            dispatchUpdatesTo(this@NewsAdapter)
        }
    }

    /**
     * Appends after the existing items instead of replacing them, and notifyDataSetChanged rebinds
     * every row without item animations.
     */
    fun updateData(newData: List<NewsAdapterItem>) {
        data.addAll(newData)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    /**
     * This mapping has to stay in step with onCreateViewHolder and onBindViewHolder, whose casts
     * assume that the holder class matches the item subtype.
     */
    override fun getItemViewType(position: Int): Int {
        return when (data[position]) {
            is NewsAdapterItem.ItemNews -> TYPE_NEWS
            is NewsAdapterItem.ItemPartners -> TYPE_PARTNERS
            is NewsAdapterItem.Header -> TYPE_HEADER
        }
    }

    /**
     * Any view type other than the three constants throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_NEWS -> ContentViewHolder(parent, onNewsClicked)
            TYPE_PARTNERS -> PartnersViewHolder(parent, onNewsClicked)
            TYPE_HEADER -> HeaderViewHolder(parent)
            else -> throw IllegalArgumentException("Incorrect viewType: $viewType")
        }
    }

    /**
     * The casts hold because getItemViewType chose the holder class from this same position's
     * subtype.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val currentItem = data[position]) {
            is NewsAdapterItem.Header -> (holder as HeaderViewHolder).bind(currentItem.date)
            is NewsAdapterItem.ItemNews -> (holder as ContentViewHolder).bind(currentItem.news)
            is NewsAdapterItem.ItemPartners -> (holder as PartnersViewHolder).bind(currentItem.news)
        }
    }
}
