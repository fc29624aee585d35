/*
 * Hosts the Compose yield badge inside a View layout. showYellowPercent stores the yield and the
 * type's isIis flag in snapshot state. Content reads that state inside ThemeSystem, so each call
 * recomposes the badge, and a null yield removes it.
 */
package ru.zensabex.ui.views.yield

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.runtime.Composable
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.Yield
import ru.zensabex.ui.compose.utils.ThemeSystem

/**
 * The yield badge for view layouts: shows [YieldRoundedYellow] for the yield given to
 * [showYellowPercent], and nothing without one.
 */
class YieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * This is Compose state, so a write recomposes Content. A null value draws nothing.
     */
    private var shown by mutableStateOf<Pair<Yield, Boolean>?>(null)

    fun showYellowPercent(yieldInfo: Yield?, type: EnlargedType) {
        // Only the isIis flag of type is kept.
        shown = yieldInfo?.let { it to type.isIis }
    }

    @Composable
    override fun Content() {
        ThemeSystem {
            // The destructured pair gives the yield and the flag in the order showYellowPercent
            // stored them.
            shown?.let { (yieldInfo, isIis) -> YieldRoundedYellow(yieldInfo, isIis) }
        }
    }
}
