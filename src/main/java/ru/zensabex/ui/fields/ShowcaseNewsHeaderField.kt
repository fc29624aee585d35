/*
 * Shows a news header with its title, an optional description, and attachment cards for a
 * presentation or certificate and for a video. Assigning state is the only way to update it. The
 * view starts hidden, and each non-null state re-renders every child in one pass. The
 * promo-certificate branch and the regular branch decide separately which cards are visible and
 * where clicks go. Clicks on the presentation card are sent to onPresentationClickListener.
 */
package ru.zensabex.ui.fields

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.showcase_detail.view.product_manager.MoreTextView
import ru.zensabex.ui.utils.getString
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.onClickWithDebounce
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setVisible

class ShowcaseNewsHeaderField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * A null assignment is ignored, so the previous state and layout stay as they are. Rendering
     * runs before the backing field is stored.
     */
    var state: NewsFieldState? = null
        set(value) {
            value ?: return
            render(value)
            field = value
        }

    /**
     * The click lambdas call this property at click time, so a listener assigned after a render
     * still receives clicks. The default does nothing.
     */
    var onPresentationClickListener = {}

    /**
     * Inflation must come before the findViewById initializers below, because Kotlin runs property
     * initializers and init blocks in the order they are declared.
     */
    init {
        inflateView(R.layout.field_news)
    }

    private val clPresentation: CardView = findViewById(R.id.cl_presentation)
    private val clVideo: CardView = findViewById(R.id.cl_video)

    private val llAttachContainer: LinearLayout = findViewById(R.id.llAttachContainer)

    private val newsDescription: MoreTextView = findViewById(R.id.news_description)
    private val newsTitle: TextView = findViewById(R.id.news_title)

    private val tvPresentationTitle: TextView = findViewById(R.id.tvPresentationTitle)

    /**
     * Runs once the child views are bound, so the whole field stays hidden until a non-null state
     * is assigned.
     */
    init {
        render(state = null)
    }

    private fun render(state: NewsFieldState?) {
        if (state == null) {
            setGone()
            return
        }

        setVisible()

        newsTitle.text = state.title

        val description = state.description
        if (description == null) {
            newsDescription.setGone()
        } else {
            newsDescription.setVisible()
            newsDescription.text = description

            // Nothing here collapses the text, so a false flag leaves the description in whatever
            // expanded state it already has.
            if (state.showFullText) newsDescription.expand()
        }

        // In the certificate case, the attachment row depends on certId instead of attachmentUrl.
        // The video card is always hidden, and the presentation card gets its click handler
        // whatever its visibility is.
        if (state.isPromoCert) {
            llAttachContainer.apply {
                if (state.certId == null) {
                    setGone()
                } else {
                    setVisible()
                    tvPresentationTitle.text = getString(R.string.download_cert)
                }
            }

            clVideo.setGone()

            clPresentation.onClickWithDebounce {
                onPresentationClickListener()
            }
        } else {
            clPresentation.apply {
                // A presentation card is shown and made clickable only when there is an attachment
                // URL.
                if (state.attachmentUrl == null) {
                    setGone()
                } else {
                    setVisible()
                    onClickWithDebounce {
                        onPresentationClickListener()
                    }
                }
            }

            // The video card's visibility follows videoUrl alone, and no click handler is set for
            // it here.
            clVideo.apply {
                if (state.videoUrl == null) {
                    setGone()
                } else {
                    setVisible()
                }
            }
        }
    }
}
