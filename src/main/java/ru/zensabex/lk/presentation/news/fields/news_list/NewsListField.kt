/*
 * Shows a news list as a custom ConstraintLayout that switches between a skeleton loading view, an
 * empty view and a paged RecyclerView. Setting `state` triggers a render only when the new value
 * differs from the stored one. Null and Loading both show the animated skeleton and turn
 * pagination off. A Loaded state hides the skeleton, replaces the adapter data on page 0 and
 * passes later pages to `updateData`. The scroll listener reports page requests through
 * `onPaginateListener`, and item clicks go to `onNewsClickedListener`.
 */
package ru.zensabex.lk.presentation.news.fields.news_list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.news.fields.news_list.adapter.NewsAdapter
import ru.zensabex.ui.recycler.RecyclerViewPaginationScrollListener
import ru.zensabex.ui.utils.AnimationGroupViewsCache
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setVisible

/**
 * Компонента для отображения списка новостей.
 */
class NewsListField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /** Слушатель прокрутки для пагинации. */
    private val paginateScrollListener: RecyclerViewPaginationScrollListener by lazy {
        // The callback is posted to the view it receives, so `onPaginateListener` runs later on
        // the UI thread instead of inside the scroll callback.
        RecyclerViewPaginationScrollListener(10) {
            it.post { onPaginateListener?.invoke() }
        }
    }

    /**
     * The lambda reads `onNewsClickedListener` at click time, so a listener assigned after
     * construction still gets the clicks.
     */
    private val adapter = NewsAdapter { onNewsClickedListener.invoke(it) }

    /** Кэш анимации скелетона загрузки. */
    private val animationGroupViewsCache = AnimationGroupViewsCache(this)

    /** Признак OverScroll. */
    var itemsOverScrollMode: Int = 0
        set(value) {
            field = value
            // The value is applied straight to the RecyclerView, and the backing field keeps it
            // for reads.
            newsList.overScrollMode = value
        }

    /** Состояние списка новостей. */
    var state: NewsListState? = null
        set(value) {
            // `Loaded` has no `equals`, so every new `Loaded` instance counts as a change and
            // renders. Only repeated `Loading` or null values are skipped.
            if (value != field) {
                render(value)
                field = value
            }
        }

    /** Коллбек для отслеживания пагинации. */
    var onPaginateListener: (() -> Unit)? = null

    /** Слушатель нажатия на новость. */
    var onNewsClickedListener: (newsId: NewsId) -> Unit = { _ -> Unit }

    private val center: Guideline
    private val emptyViewGroup: Group
    private val emptyViewImage: AppCompatImageView
    private val emptyViewText: AppCompatTextView
    private val loadingGroup: Group
    private val newsList: RecyclerView
    private val view1: View
    private val view2: View

    init {
        // The layout must be inflated before the `findViewById` calls below, or they find nothing.
        inflateView(
            R.layout.view_news_list
        )

        center = findViewById(R.id.center)
        emptyViewGroup = findViewById(R.id.emptyViewGroup)
        emptyViewImage = findViewById(R.id.emptyViewImage)
        emptyViewText = findViewById(R.id.emptyViewText)
        loadingGroup = findViewById(R.id.loadingGroup)
        newsList = findViewById(R.id.newsList)
        view1 = findViewById(R.id.view1)
        view2 = findViewById(R.id.view2)

        animationGroupViewsCache.init(loadingGroup)

        newsList.adapter = adapter
        newsList.addOnScrollListener(paginateScrollListener)
    }

    /** Отображает состояние списка новостей. */
    private fun render(newState: NewsListState?) {
        if (newState == null) {
            // A null state is drawn the same way as Loading.
            renderLoadingState()
        } else if (newState is NewsListState.Loading) {
            renderLoadingState()
        } else if (newState is NewsListState.Loaded) {
            renderLoadedState(newState)
        }
    }

    /** Отображает состояние "Загрузка". */
    private fun renderLoadingState() {
        // Pagination is turned off while the skeleton shows, so scrolling cannot request pages.
        paginateScrollListener.setCanPaginate(false)

        loadingGroup.setVisible()
        emptyViewGroup.setGone()
        newsList.setGone()
        animationGroupViewsCache.startGroupSkeletonAnimation()
    }

    /** Отображает состояние "Данные загружены". */
    private fun renderLoadedState(
        newState: NewsListState.Loaded
    ) {
        // An empty page keeps pagination off, which stops further page requests once the data runs
        // out.
        paginateScrollListener.setCanPaginate(newState.content.isNotEmpty())

        loadingGroup.setGone()
        // An empty page 0 shows the empty view. An empty page 2 leaves it hidden, and the list
        // keeps the items it already has.
        emptyViewGroup.isVisible = newState.content.isEmpty() && newState.pageNumber == 0
        newsList.setVisible()

        if (newState.pageNumber == 0) {
            adapter.setInitialData(newState.content)
            if (newState.content.isNotEmpty()) {
                // A fresh first page starts again at the top of the list.
                newsList.scrollToPosition(0)
            }
        } else {
            adapter.updateData(newState.content)
        }
        // This stops the skeleton animation that `renderLoadingState` started.
        animationGroupViewsCache.clearAnimation()
    }

}
