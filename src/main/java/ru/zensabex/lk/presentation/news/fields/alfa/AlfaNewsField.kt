/*
 * Custom FrameLayout that shows a news list under a row of three filter chips, all driven by an
 * AlfaNewsState. Assigning state re-renders only when the new value differs; null shows the list
 * as loading and hides the chips. Pagination requests and item clicks from the inner list are
 * passed outward. A chip tap reports that chip's AlfaNewsChips value, while the highlighting comes
 * from the state's selected set.
 */
package ru.zensabex.lk.presentation.news.fields.alfa

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.android.material.chip.Chip
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.lk.R
import ru.zensabex.lk.domain.model.news.AlfaNewsChips
import ru.zensabex.lk.presentation.news.fields.news_list.NewsListField
import ru.zensabex.lk.presentation.news.fields.news_list.NewsListState
import ru.zensabex.ui.utils.getColor
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.onClickWithDebounce
import ru.zensabex.ui.utils.setGone

class AlfaNewsField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr)
{
    /**
     * Called whenever the inner list asks for another page; while it is null, the request is
     * dropped.
     */
    var onPaginateListener: (() -> Unit)? = null

    /**
     * The setter renders before storing and skips equal values, so reassigning an equal data-class
     * state does no work.
     */
    var state: AlfaNewsState? = null
        set(value) {
            if (value != field) {
                render(value)
                field = value
            }
        }

    var onNewsClickedListener: (newsId: NewsId) -> Unit = {}
    var onChipsClicked: (newsTypeId: AlfaNewsChips) -> Unit = {}

    private val newsListField: NewsListField by lazy { findViewById(R.id.newsListField) }
    private val productsChips: Chip by lazy { findViewById(R.id.productsChips) }
    private val newsChips: Chip by lazy { findViewById(R.id.newsChips) }
    private val analyticsChips: Chip by lazy { findViewById(R.id.analyticsChips) }
    private val chipsContainer: LinearLayout by lazy { findViewById(R.id.chipsContainer) }

    private val chips: List<Chip> by lazy { listOf(productsChips, newsChips, analyticsChips) }

    init {
        inflateView(R.layout.view_news_alfa_list)

        setBackgroundColor(getColor(R.color.white_shadowed))

        state = null
        // Wrapping the call in a lambda reads onPaginateListener at call time, so a listener
        // assigned later still receives events.
        newsListField.onPaginateListener = { onPaginateListener?.invoke() }

        newsListField.onNewsClickedListener = { newsId ->
            onNewsClickedListener(newsId)
        }

        // Each chip carries the news type it filters by
        newsChips.tag = AlfaNewsChips.NEWS
        analyticsChips.tag = AlfaNewsChips.ANALYTICS
        productsChips.tag = AlfaNewsChips.PRODUCTS

        // The cast in the click handler relies on the tags set just above; each tap reports only
        // the tapped chip's type.
        chips.forEach { chip ->
            chip.onClickWithDebounce {
                onChipsClicked(chip.tag as AlfaNewsChips)
            }
        }
    }

    private fun render(newState: AlfaNewsState?) {
        if (newState == null) {
            renderLoadingState()
        } else {
            newsListField.state = newState.newsListState
            chipsContainer.visibility = View.VISIBLE
            renderChips(newState.selectedNewsTypeIds)
        }
    }

    private fun renderChips(selectedNewsTypeIds: Set<AlfaNewsChips>) {
        // For example, with selected {NEWS}, newsChips is checked with a blue background and white
        // text, while the other two chips get white backgrounds and black text.
        chips.forEach { chip ->
            chip.isChecked = selectedNewsTypeIds.contains(chip.tag as AlfaNewsChips)

            if (chip.isChecked) {
                chip.setChipBackgroundColorResource(R.color.blue)
                chip.setTextColor(getColor(R.color.white))
            } else {
                chip.setChipBackgroundColorResource(R.color.white)
                chip.setTextColor(getColor(R.color.black))
            }
        }
    }

    private fun renderLoadingState() {
        newsListField.state = NewsListState.Loading
        // Hiding the chips as gone, not invisible, frees their space while loading; render makes
        // them visible again.
        chipsContainer.setGone()
    }
}
