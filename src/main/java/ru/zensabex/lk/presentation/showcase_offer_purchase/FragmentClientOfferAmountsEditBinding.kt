/*
 * Looks up the amounts-edit screen's views by id in an already inflated root, once at
 * construction, so each field is resolved a single time and then reused.
 */
package ru.zensabex.lk.presentation.showcase_offer_purchase

import android.view.View
import android.widget.LinearLayout

import androidx.compose.ui.platform.ComposeView

import ru.zensabex.lk.R
import ru.zensabex.ui.views.MatchParentScrollView
import ru.zensabex.ui.views.ToolbarView

internal class FragmentClientOfferAmountsEditBinding(
    val root: View,
) {
    /**
     * Every field is declared non-null, so constructing this with a root that lacks any of these
     * ids fails at once instead of later.
     */
    val bottomContainer: LinearLayout = root.findViewById(R.id.bottomContainer)
    val buttons: ComposeView = root.findViewById(R.id.buttons)
    val container: LinearLayout = root.findViewById(R.id.container)
    val llProducts: LinearLayout = root.findViewById(R.id.llProducts)
    val ltTotalAmount: LinearLayout = root.findViewById(R.id.ltTotalAmount)
    val scrollContainer: LinearLayout = root.findViewById(R.id.scrollContainer)
    val scrollView: MatchParentScrollView = root.findViewById(R.id.scrollView)
    val toolbar: ToolbarView = root.findViewById(R.id.toolbar)
}
