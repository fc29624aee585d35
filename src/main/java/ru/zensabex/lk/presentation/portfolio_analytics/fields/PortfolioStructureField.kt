/*
 * A white FrameLayout that shows either a skeleton loading view or a StructureView, depending on
 * its state. Assigning state re-renders only when the value changes. Rendering toggles the
 * visibility of the two views and, for Show, passes the structure, currency, date and percent flag
 * to the StructureView. Callers connect click, tab and currency-picker callbacks through subscribe
 * and hint support through setHintable. Both calls simply forward to the StructureView.
 */
package ru.zensabex.lk.presentation.portfolio_analytics.fields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import ru.zensabex.core.domain.model.StructureType
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.utils.getColor
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setVisible
import ru.zensabex.ui.utils.startSkeletonAnimation
import ru.zensabex.ui.views.showcase.StructureTabs
import ru.zensabex.ui.views.structure.StructureView

internal class PortfolioStructureField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    // Re-renders only when the new state differs from the current one
    var state: PortfolioStructureFieldState = PortfolioStructureFieldState.Loading(
        currency = Currency.RUB,
    )
        set(value) {
            // Both state types are data classes, so equality is by value: assigning another
            // Loading(RUB) while already in that state does nothing.
            if (value != field) {
                // render works on the incoming value, so it does not matter that the backing field
                // is still the old state at this point.
                render(value)
                field = value
            }
        }

    private val structureView: StructureView

    private val loadingView: View

    /**
     * The layout must be inflated before the lookups, and both views must be assigned before
     * render touches them.
     */
    init {
        inflateView(R.layout.field_portfolio_analytics)

        structureView = findViewById(R.id.structureView)
        loadingView = findViewById(R.id.loading)

        // A property initializer does not run the setter, so the initial Loading state has to be
        // rendered explicitly here to start the skeleton.
        render(state)

        setBackgroundColor(getColor(R.color.white))
    }

    /**
     * Only the item-click callback is optional; by default it ignores clicks.
     */
    fun subscribe(
        onStructureMoreClickListener: (StructureType, Boolean) -> Unit,
        onCurrencyPickerClickedListener: () -> Unit,
        onTabSwitched: (StructureTabs) -> Unit,
        onStructureTabSwitched: (StructureType) -> Unit,
        onStructureItemClick: (id: NewsId, type: StructureType) -> Unit = { _, _ -> },
    ) {
        structureView.apply {
            onMoreClickListener = onStructureMoreClickListener
            onItemClickListener = onStructureItemClick
            setOnCurrencyPickerClickedListener(onCurrencyPickerClickedListener)
            setOnTabSwitched(onTabSwitched)
            onTabChanged = onStructureTabSwitched
        }
    }

    fun setHintable(hintable: Hintable) {
        structureView.hintable = hintable
    }

    /**
     * The when has no else branch because it covers both subclasses of the sealed state.
     */
    private fun render(state: PortfolioStructureFieldState) = when (state) {
        is PortfolioStructureFieldState.Loading -> renderLoading()
        is PortfolioStructureFieldState.Show -> renderAnalytics(state)
    }

    private fun renderLoading() {
        loadingView.startSkeletonAnimation()
        loadingView.setVisible()

        structureView.setGone()
    }

    private fun renderAnalytics(state: PortfolioStructureFieldState.Show) {
        // Stops the skeleton animation started in renderLoading before the loading view is hidden.
        loadingView.clearAnimation()
        loadingView.setGone()

        structureView.setVisible()

        renderStructureBlock(state)
    }

    private fun renderStructureBlock(state: PortfolioStructureFieldState.Show) {
        structureView.renderAnalyticsStructure(
            data = state.structure,
            currency = state.currency,
            actualDate = state.actualDate,
            inPercent = state.inPercent,
        )
    }
}
