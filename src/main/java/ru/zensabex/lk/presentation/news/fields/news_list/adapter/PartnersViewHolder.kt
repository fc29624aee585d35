/*
 * Shows one partner news preview as a card in a recycler list. The holder inflates its row layout
 * and looks up its views once through a private binding class. Each bind then fills the title, the
 * publish time and the partner header from a NewsPreview. It also sets the card's debounced tap to
 * pass that news item's id to the callback.
 */
package ru.zensabex.lk.presentation.news.fields.news_list.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.formatter.DateTimeFormat
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.model.news.NewsPreview
import ru.zensabex.lk.R
import ru.zensabex.ui.fields.PartnersHeaderField
import ru.zensabex.ui.utils.inflate
import ru.zensabex.ui.utils.onClickWithDebounce

class PartnersViewHolder(
    parent: ViewGroup,
    private val elementClickedListener: (NewsId) -> Unit
) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_news_partners_element, false)) {

    /**
     * Views are found once for each holder rather than on each bind, so rebinding a recycled row
     * only reassigns its text, its header state and its click handler.
     */
    private val binding = ItemNewsPartnersElementBinding(itemView)

    internal fun bind(news: NewsPreview) {
        // The click handler is replaced on every bind, so a recycled holder reports the id of the
        // news it shows now and not the id of an earlier one.
        binding.container.onClickWithDebounce {
            elementClickedListener.invoke(news.id)
        }
        binding.title.text = news.name
        binding.time.text = AlfaFormatter.formatDateTime(news.publishDateTime, DateTimeFormat.ONLY_TIME)
        // The header shows only the first theme
        binding.partnersHeader.state =
            news.partnersInfo.copy(themes = news.partnersInfo.themes.take(1))
    }

    private class ItemNewsPartnersElementBinding(rootView: View) {
        val container: CardView = rootView.findViewById(R.id.container)
        val partnersHeader: PartnersHeaderField = rootView.findViewById(R.id.partnersHeader)
        val time: TextView = rootView.findViewById(R.id.time)
        val title: TextView = rootView.findViewById(R.id.title)
    }
}
