/*
 * Shows news and proposal banners as a horizontally snapping carousel. showBanners turns each
 * model into a BannerNewsRender and installs a new ItemsAdapter. Its bind callback fills each card
 * and sends clicks to the two public callbacks. Card width comes from the layout manager's width
 * and the current item count. The description's line limit is recomputed before draw and again
 * after the image loads.
 */
package ru.zensabex.lk.presentation.showcase.blocks.banner

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.zensabex.core.domain.model.Proposal
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.lk.R
import ru.zensabex.lk.domain.model.main.BannerNewsModel
import ru.zensabex.lk.presentation.common.fields.expiration.ExpirationTimerField
import ru.zensabex.ui.common_feature.getBannerBgResId
import ru.zensabex.ui.recycler.CustomLinearLayoutManager
import ru.zensabex.ui.recycler.ItemsAdapter
import ru.zensabex.ui.recycler.addItemSpacing
import ru.zensabex.ui.utils.DrawableRequestListener
import ru.zensabex.ui.utils.asDpToPxi
import ru.zensabex.ui.utils.dp8
import ru.zensabex.ui.utils.getHorizontalPadding
import ru.zensabex.ui.utils.onClickWithDebounce

class BannerNewsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : RecyclerView(context, attrs, defStyleAttr) {

    private val glide by lazy { Glide.with(context) }
    var onBannerClick: (id: NewsId) -> Unit = {}
    var onProposalClick: (Proposal) -> Unit = {}

    private val widthDiff = 50.asDpToPxi(context)

    init {
        clipToPadding = false
        LinearSnapHelper().attachToRecyclerView(this)

        // With more than one item, each card is the list width minus widthDiff (50dp), so the next
        // card peeks in. With zero or one item it is the width minus the horizontal padding. The
        // item count is read when the card is laid out.
        layoutManager = CustomLinearLayoutManager(context) { lm, lp ->
            lp.width = lm.width - if (adapter?.itemCount ?: 0 > 1) widthDiff else getHorizontalPadding()
        }

        addItemSpacing(dp8)
        setHasFixedSize(true)
    }

    fun showBanners(banners: List<BannerNewsModel>) {
        // Each call builds a new adapter, so every card is rebound from the new list.
        adapter = ItemsAdapter(
            layout = R.layout.item_banner_news,
            items = banners.mapNotNull {
                // Models of any other subtype are dropped, so the item count can be smaller than
                // the size of banners.
                when (it) {
                    is BannerNewsModel.NewsBanner -> BannerNewsRender(news = it.news)
                    is BannerNewsModel.ProposalBanner -> BannerNewsRender(proposal = it.proposal)
                    else -> null
                }
            },
            onBind = ::bindView
        )
    }

    private fun bindView(view: View, item: BannerNewsRender) {
        val back = view.findViewById<ImageView>(R.id.back)
        val image = view.findViewById<ImageView>(R.id.image)
        val desc = view.findViewById<TextView>(R.id.text)
        val timer = view.findViewById<ExpirationTimerField>(R.id.timer)
        val title = view.findViewById<TextView>(R.id.title)

        timer.state = item.expireDate
        // This reads the state back after assigning it, so hasTimer follows whatever the field
        // holds.
        val hasTimer = timer.state != null
        title.setColoredText(item.titleText, item.textColor)
        title.updateMaxLines(desc, hasTimer)
        back.setBackgroundResource(item.backRoundColor.getBannerBgResId())
        desc.setColoredText(item.description, item.textColor)
        // Loading the image can change the layout, so the line limit is recomputed once the
        // drawable arrives.
        glide.load(item.imageUrl)
            .listener(DrawableRequestListener({ title.updateMaxLines(desc, hasTimer) }))
            .into(image)

        item.newsId?.let {
            view.onClickWithDebounce { onBannerClick(it) }
        }

        item.proposal?.let {
            view.onClickWithDebounce { onProposalClick(it) }
        }
    }

    private fun TextView.setColoredText(text: String?, @ColorInt color: Int?) {
        this.text = text
        // A null colour falls back to white.
        setTextColor(color ?: Color.WHITE)
    }

    // The description gets one line less when the title wraps and one less when a timer is shown.
    private fun View.updateMaxLines(text: TextView, hasTimer: Boolean) {
        // This waits until the next draw, when the title's lineCount reflects its laid-out width.
        doOnPreDraw {
            // Any receiver that is not a TextView throws IllegalArgumentException.
            require(this is TextView)
            var lines =
                if (lineCount == 1)
                    3
                else
                    2
            // For example, a wrapped title with a timer gives 2 - 1 = 1 description line.
            if (hasTimer) lines--

            if (lines != text.maxLines) {
                text.maxLines = lines
            }
        }
    }
}
