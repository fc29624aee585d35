/*
 * Wraps a fragment root view and looks up the analytics field and the Compose toolbar by id once,
 * at construction.
 */
package ru.zensabex.lk.presentation.portfolio_analytics

import android.view.View
import androidx.compose.ui.platform.ComposeView
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.portfolio_analytics.fields.AnalyticsField

internal class FragmentPortfolioAnalyticsBinding(rootView: View) {
    val analyticsField = rootView.findViewById<AnalyticsField>(R.id.analyticsField)
    val toolbarCompose = rootView.findViewById<ComposeView>(R.id.toolbarCompose)
}
