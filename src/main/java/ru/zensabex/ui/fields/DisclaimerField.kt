/*
 * Combines a clickable HTML disclaimer and an action button. A boolean property toggles the
 * visibility of each, and their clicks are forwarded to callbacks that can be replaced. Init
 * inflates the layout and looks up both views first, because the setters, the delegate and the
 * click handlers all use them.
 */
package ru.zensabex.ui.fields

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import ru.zensabex.ui.R
import ru.zensabex.ui.utils.delegate
import ru.zensabex.ui.utils.getString
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.onClickWithDebounce
import ru.zensabex.ui.utils.setSpannedFromHtml

class DisclaimerField@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val infoDisclaimer: TextView
    private val actionButton: TextView
    /**
     * This is backed by delegate with the actionButton id, and init gives it a default from a
     * string resource.
     */
    var actionButtonText: String? by delegate(R.id.actionButton)

    /**
     * The initial false is not applied to the view, because the setter runs only on assignment, so
     * the button keeps its layout visibility until this property is first set.
     */
    var isPurchaseAvailable: Boolean = false
        set(value) {
            field = value
            actionButton.isVisible = value
    }

    var isDisclaimerVisible: Boolean = false
        set(value) {
            field = value
            infoDisclaimer.isVisible = value
    }

    var onActionButtonClick: (String) -> Unit = {}

    var onDisclaimerClick: () -> Unit = {}

    init {
        inflateView(R.layout.view_news_details_disclaimer)
        infoDisclaimer = findViewById(R.id.infoDisclaimer)
        actionButton = findViewById(R.id.actionButton)

        actionButtonText = getString(R.string.invest_in_collections)
        actionButton.onClickWithDebounce {
            // It reads the button's current text at click time, so a caller who changed
            // actionButtonText receives the new text.
            onActionButtonClick(actionButton.text.toString())
        }

        infoDisclaimer.setSpannedFromHtml(R.string.showcase_disclaimer)
        // The lambda looks up onDisclaimerClick on each click, so a callback assigned after
        // construction still takes effect.
        infoDisclaimer.onClickWithDebounce { onDisclaimerClick() }
    }
}
