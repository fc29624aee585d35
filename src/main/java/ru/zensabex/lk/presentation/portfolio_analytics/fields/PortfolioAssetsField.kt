/*
 * Lists portfolio assets as rows, one per money amount, each with a colored currency circle, the
 * formatted amount and its percent. Setting state to Show rebuilds every row from scratch and
 * hides the whole field when the list is empty. Loading changes nothing and leaves whatever was
 * shown before. The header's hint text is fixed at creation, while hintable passes straight
 * through to the header view.
 */
package ru.zensabex.lk.presentation.portfolio_analytics.fields

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.view.isVisible

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.AlfaFormatterContext
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.utils.getColor
import ru.zensabex.ui.utils.getString
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.views.showcase.InfoHeaderView

class PortfolioAssetsField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val assetsContainer: LinearLayout
    private val assetsTitle: InfoHeaderView

    var state: PortfolioAssetsFieldState = PortfolioAssetsFieldState.Loading
        set(value) {
            // Show is a data class, so an equal asset list skips rebuilding, and Loading is a
            // single object.
            if (value != field) {
                render(value)
                field = value
            }
        }

    /**
     * There is no backing field, so reads and writes go to the header view.
     */
    var hintable: Hintable?
        get() = assetsTitle.hintable
        set(value) {
            assetsTitle.hintable = value
        }

    init {
        inflateView(R.layout.field_portfolio_analytics_assets)

        assetsContainer = findViewById(R.id.assetsContainer)
        assetsTitle = findViewById(R.id.assetsTitle)

        // The initial state is Loading, so this call leaves the views as inflated.
        render(state)

        assetsTitle.hint = getString(R.string.portfolio_analytics_assets_hint)
    }

    private fun render(state: PortfolioAssetsFieldState) {
        when(state) {
            is PortfolioAssetsFieldState.Loading -> Unit
            is PortfolioAssetsFieldState.Show -> {
                // Setting isVisible to false makes the field GONE so it takes no space, and a
                // later non-empty list shows it again.
                isVisible = state.assets.isNotEmpty()
                val inflater = LayoutInflater.from(context)
                // Clearing first keeps repeated renders from stacking duplicate rows.
                assetsContainer.removeAllViews()

                state.assets.forEachIndexed { i: Int, moneyWithPercent: Pair<Money, Double> ->
                    assetsContainer.addView(
                        getItem(
                            inflater = inflater,
                            root = assetsContainer,
                            moneyWithPercent = moneyWithPercent,
                            position = i
                        )
                    )
                }
            }
        }
    }

    private fun getItem(
        inflater: LayoutInflater,
        root: ViewGroup,
        moneyWithPercent: Pair<Money, Double>,
        position: Int
    ): View {
        // attachToRoot is false, so the row gets layout params from the container but is added by
        // the caller.
        val view = inflater.inflate(R.layout.view_portfolio_asset_item, root, false)

        val tvCurrency: TextView = view.findViewById(R.id.tvCurrency)
        val assetValue: TextView = view.findViewById(R.id.assetValue)
        val assetPercent: TextView = view.findViewById(R.id.assetPercent)

        val (money: Money, percent: Double) = moneyWithPercent

        // Each row builds its own drawable, so a color set on one row never changes another.
        tvCurrency.background = getCurrencyCircle(position)
        tvCurrency.text = money.currency.symbol
        assetValue.text = AlfaFormatter.money(money)
        assetPercent.text = AlfaFormatterContext.formatPercentWithMinAround(percent, true, true)

        return view
    }

    private fun getCurrencyCircle(position: Int) =
        GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(getColor(getCurrencyCircleColor(position)))
        }

    @ColorRes
    private fun getCurrencyCircleColor(position: Int) =
        when (position) {
            0 -> R.color.structure_asset1
            1 -> R.color.structure_asset2
            2 -> R.color.structure_asset3
            3 -> R.color.structure_asset4
            4 -> R.color.structure_asset5
            else -> R.color.structure_asset6
        }
}
