/*
 * Shows three period buttons and the yield percent of the selected one, rebuilt from whatever
 * state is assigned. Each assignment renders against the previous state. A changed horizon list
 * relabels, retags and rewires all buttons before reapplying the selection. A changed selection
 * alone only updates the percent and highlight. Taps report the button's period through the
 * listener.
 */
package ru.zensabex.lk.presentation.horizon.fields.select_horizon

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import kotlin.jvm.JvmOverloads
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.product.HorizonPeriod
import ru.zensabex.core.domain.model.product.HorizonYield
import ru.zensabex.lk.R
import ru.zensabex.ui.utils.getString
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.onClickWithDebounce

class SelectHorizonField @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The setter renders before storing, so render still sees the old value. Equal states,
     * compared by data-class equality, skip rendering.
     */
    var state: SelectHorizonFieldState? = null
        set(value) {
            if (field != value) {
                render(field, value)
                field = value
            }
        }

    /**
     * The click lambdas read this property at tap time, so a listener replaced later still
     * receives the clicks.
     */
    var listener: (HorizonPeriod) -> Unit = {}

    /**
     * This must run before the findViewById initializers below, because property initializers and
     * init blocks execute in declaration order.
     */
    init {
        inflateView(R.layout.field_select_horizon)
    }

    private val horizonPercent: TextView = findViewById(R.id.horizonPercent)
    private val buttons: List<TextView> = listOf(
        findViewById(R.id.btnHorizon1),
        findViewById(R.id.btnHorizon2),
        findViewById(R.id.btnHorizon3)
    )

    private fun render(oldState: SelectHorizonFieldState?, newState: SelectHorizonFieldState?) {
        // A state without exactly three horizons draws nothing, because there are only three
        // buttons, but the setter still stores it.
        if (newState != null && newState.horizons.size == 3) {
            when {
                oldState?.horizons != newState.horizons -> {
                    renderHorizons(newState.horizons)
                    renderSelectedHorizon(newState.selectedHorizon)
                }
                oldState?.selectedHorizon != newState.selectedHorizon -> renderSelectedHorizon(
                    newState.selectedHorizon
                )
            }
        }
    }

    private fun renderSelectedHorizon(selected: HorizonYield) {
        horizonPercent.text = AlfaFormatter.percent(selected.yieldValue)
        buttons.forEach { view ->
            view.isSelected = view.tag === selected.getTag()
        }
    }

    private fun renderHorizons(horizons: List<HorizonYield>) {
        horizons.forEachIndexed { i, horizon ->
            buttons[i].apply {
                tag = horizon.getTag()
                text = getString(R.string.term_year, horizon.period.year)
                // The click handler is registered again on every list change.
                onClickWithDebounce { listener(horizon.period) }
            }
        }
    }

    private fun HorizonYield.getTag() = period
}
