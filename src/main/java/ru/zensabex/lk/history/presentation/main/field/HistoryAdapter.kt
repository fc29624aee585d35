/*
 * Shows portfolio history in a RecyclerView as one flat list where date headers are mixed in among
 * entries. setData rebuilds that list and refreshes everything, and clear empties it. No view
 * types are declared, so each row uses the same Compose-backed holder. At bind time the holder
 * picks a header or an entry by the item's subtype and passes entry clicks to the adapter's
 * callback.
 */
package ru.zensabex.lk.history.presentation.main.field

import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView

import org.joda.time.LocalDate

import ru.zensabex.lk.history.domain.model.PortfolioHistory
import ru.zensabex.lk.history.presentation.common.Header
import ru.zensabex.lk.history.presentation.common.ItemHistory
import ru.zensabex.ui.compose.utils.setThemedContent

internal class HistoryAdapter(
    private val onItemClickListener: (PortfolioHistory) -> Unit = {},
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Holds headers and entries together, so an index here is the adapter position.
    private val data = mutableListOf<HistoryItem>()

    override fun getItemCount(): Int {
        return data.size
    }

    fun clear() {
        data.clear()
        notifyDataSetChanged()
    }

    fun setData(newData: List<PortfolioHistory>) {
        val dataWithHeaders = getDataWithHeaders(newData)
        data.clear()
        data.addAll(dataWithHeaders)
        // The whole list is replaced without diffing, so a full refresh is needed.
        notifyDataSetChanged()
    }

    // Inserts a date header whenever the date changes from the previous item
    private fun getDataWithHeaders(list: List<PortfolioHistory>): List<HistoryItem> {
        val ret = mutableListOf<HistoryItem>()
        // Starting from null makes the first entry always get a header; an empty input gives an
        // empty list.
        var date: LocalDate? = null
        for (history in list) {
            // Only adjacent items are compared, so dates D1, D1, D2 give Header D1, two entries,
            // Header D2, entry; unsorted input would repeat headers.
            if (date != history.date) {
                date = history.date
                ret.add(HistoryItem.Header(history.date))
            }
            ret.add(HistoryItem.Content(history))
        }
        return ret
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ContentViewHolder(
            ComposeView(parent.context),
            onClick = onItemClickListener
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ContentViewHolder).bind(getItem(position))

    }

    private fun getItem(position: Int): HistoryItem? {
        // A position past the end gives null, and bind then composes nothing.
        return if (position < data.size) data[position] else null
    }

    internal class ContentViewHolder(
        parent: ViewGroup,
        private val onClick: (PortfolioHistory) -> Unit
    ) : RecyclerView.ViewHolder(ComposeView(parent.context)) {

        private val view = (itemView as ComposeView)

        fun bind(item: HistoryItem?) {
            view.setThemedContent {
                // Any other value, including null, leaves the row empty.
                if (item is HistoryItem.Content) {
                    ItemHistory(item.model, onClick)
                } else if (item is HistoryItem.Header) {
                    Header(item.date)
                }
            }
        }
    }
}
