/*
 * Shows a banner section as a vertical stack: a Compose section title above a BannerNewsView.
 * Assigning state renders it, and a null state hides the whole field. Click events from the banner
 * view are passed out through the two callback properties.
 */
package ru.zensabex.lk.presentation.showcase.blocks.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.compose.ui.platform.ComposeView

import ru.zensabex.core.domain.model.Proposal
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.ui.compose.components.text.SectionTitle
import ru.zensabex.ui.compose.utils.setThemedContent
import ru.zensabex.ui.utils.dp16
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setHorizontalPadding
import ru.zensabex.ui.utils.setVisible

class BannerField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : LinearLayout(context, attrs, defStyleAttr) {

    var state: BannerBlockState? = null
        set(value) {
            // Assigning an equal state is ignored, so the title content and banner list are not
            // rebuilt.
            if (field == value) return
            field = value
            render(value)
        }

    private val title = ComposeView(context)
    private val bannerView = BannerNewsView(context)


    var onBannerClick: (NewsId) -> Unit = {}
    var onProposalClick: (Proposal) -> Unit = {}

    init {
        bannerView.clipToPadding = false
        bannerView.setHorizontalPadding(bannerView.dp16)
        bannerView.overScrollMode = View.OVER_SCROLL_NEVER

        orientation = VERTICAL
        addView(title)
        addView(bannerView)


        // The lambdas read the callback properties at click time, so callbacks assigned after
        // construction still take effect.
        bannerView.onBannerClick = { onBannerClick(it) }
        bannerView.onProposalClick = { onProposalClick(it) }

        // State is still null here, so the field starts gone until a state is assigned.
        render(state)
    }

    private fun render(state: BannerBlockState?) {
        if (state == null) {
            setGone()
        } else {
            setVisible()
            title.setThemedContent {
                SectionTitle(
                    text = state.title
                )
            }
            bannerView.showBanners(state.banners)
        }
    }
}
