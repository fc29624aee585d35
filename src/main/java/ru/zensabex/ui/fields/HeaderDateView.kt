/*
 * Shows a header date formatted by the shared formatter, with one entry point for a plain date and
 * one for a date-time. Init inflates the layout, and the text view is found lazily on first use.
 */
package ru.zensabex.ui.fields

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.formatter.DatePattern
import ru.zensabex.core.domain.formatter.DateTimeFormat
import ru.zensabex.lk.R
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setVisible

class HeaderDateView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val textView by lazy { findViewById<TextView>(R.id.header) }

    init {
        inflateView(R.layout.view_news_details_date)
    }

    /**
     * Null hides the whole field, not just the text.
     */
    fun setDate(date: LocalDate?) {
        if (date == null) {
            this.setGone()
        } else {
            this.setVisible()
            textView.text = AlfaFormatter.formatDate(date, DatePattern.DEFAULT_SPACE)
        }
    }
    fun setDateTime(date: LocalDateTime?) {
        // Unlike setDate, this shows or hides only the inner text view, so for null the outer
        // frame stays visible.
        textView.apply {
            if (date == null) {
                this.setGone()
            } else {
                this.setVisible()
                // A value at exactly 00:00 prints as a date alone, while 00:30 or 12:00 also
                // prints the time; seconds are not checked.
                text = if (date.hourOfDay == 0 && date.minuteOfHour == 0) {
                    AlfaFormatter.formatDate(date.toLocalDate(), DatePattern.DEFAULT_SPACE)
                } else {
                    AlfaFormatter.formatDateTime(date, DateTimeFormat.DEFAULT_SPACE)
                }
            }
        }
    }
}
