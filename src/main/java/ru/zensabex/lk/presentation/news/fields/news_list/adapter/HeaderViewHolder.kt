/*
 * Shows a date section header whose root view is itself a TextView.
 */
package ru.zensabex.lk.presentation.news.fields.news_list.adapter

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import org.joda.time.LocalDate

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.lk.R
import ru.zensabex.ui.utils.getString
import ru.zensabex.ui.utils.inflate

class HeaderViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_news_header, false)) {

    /**
     * The text is "now" for today, "yesterday" for the day before, and a formatted date otherwise,
     * all checked against the device's date when bind runs.
     */
    fun bind(date: LocalDate) {
        (itemView as TextView).text = when {
            date.isToday() -> itemView.getString(R.string.now)
            date.isYesterday() -> itemView.getString(R.string.yesterday)
            else -> AlfaFormatter.formatDate(date)
        }
    }

}
