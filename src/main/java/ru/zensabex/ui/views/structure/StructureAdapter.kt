/*
 * Shows structure rows and "more" rows from a list replaced through setData. getItemViewType maps
 * each sealed item to a layout id, and onCreateViewHolder uses that same id to pick the holder, so
 * the two must stay in step. Binding sets debounced clicks: value rows send their NewsId to
 * onItemClickListener, and "more" rows send type and inPercent to onMoreClickListener.
 */
package ru.zensabex.ui.views.structure

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.zensabex.core.domain.model.StructureType
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.ui.R
import ru.zensabex.ui.utils.clearClickListener
import ru.zensabex.ui.utils.onClickWithDebounce

class StructureAdapter(
    private val onMoreClickListener: (StructureType, Boolean) -> Unit = { _, _ -> },
    private val onItemClickListener: (NewsId) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var data: List<StructureAdapterItems> = emptyList()

    // Any viewType outside the two layout ids throws IllegalArgumentException.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        R.layout.item_structure -> ItemViewHolder(StructureItemView(parent.context))
        R.layout.item_structure_more -> MoreViewHolder(StructureMoreItemView(parent.context))
        else -> throw IllegalArgumentException("Incorrect viewType: $viewType")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // If the holder type does not match the item, the cast yields null and the row is left
        // unbound instead of crashing.
        when (val itemModel = data[position]) {
            is StructureAdapterItems.ValueItem -> (holder as? ItemViewHolder)?.bind(itemModel, position)
            is StructureAdapterItems.StructureAdapterMore -> (holder as? MoreViewHolder)?.bind(itemModel)
        }
    }

    override fun getItemCount() = data.size

    override fun getItemViewType(position: Int) = when (val itemModel = data[position]) {
        is StructureAdapterItems.ValueItem -> R.layout.item_structure
        is StructureAdapterItems.StructureAdapterMore -> R.layout.item_structure_more
    }

    /**
     * Метод установки данных
     */
    fun setData(data: List<StructureAdapterItems>) {
        this.data = data
        // Every visible row is rebound, with no item diffing.
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(itemView: StructureItemView) : RecyclerView.ViewHolder(itemView) {

        val view get() = itemView as StructureItemView

        fun bind(model: StructureAdapterItems.ValueItem, position: Int) {
            // Holders are reused, so a row without a news id must drop its listener or it would
            // keep the previous row's click.
            if (model.newsId != null) {
                view.onClickWithDebounce {
                    onItemClickListener.invoke(model.newsId)
                }
            } else {
                view.clearClickListener()
            }
            // The circle colour is chosen from the row position.
            view.bind(model, itemView.getCircleColor(position))
        }
    }

    inner class MoreViewHolder(itemView: StructureMoreItemView) : RecyclerView.ViewHolder(itemView) {

        val view get() = itemView as StructureMoreItemView

        fun bind(model: StructureAdapterItems.StructureAdapterMore) {
            // "More" rows always get a listener.
            view.onClickWithDebounce {
                onMoreClickListener.invoke(model.type, model.inPercent)
            }
            view.bind(model)
        }
    }
}
