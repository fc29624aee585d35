/*
 * Composable column body for the showcase detail screen. It renders the blocks and chart through
 * ShowcaseDetailView, with scroll handling built from the fragment, coroutine scope and
 * scroll-enable flag. When an action is present, it adds a disclaimer that reports its visibility
 * to the view model, then a spacer sized from the shared buttonsBlockHeight state, so height
 * changes recompose it.
 */
package ru.zensabex.lk.presentation.showcase_detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope

import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.showcase_detail.subviewmodels.ActionState
import ru.zensabex.lk.presentation.showcase_detail.subviewmodels.ShowcaseDetailBlockState
import ru.zensabex.lk.presentation.showcase_detail.view.AdsChartFieldState
import ru.zensabex.ui.common.getString
import ru.zensabex.ui.compose.components.text.Disclaimer
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.utils.onBecameVisible
import ru.zensabex.ui.compose.utils.pxToDp

/**
 * Implements a composable ColumnScope lambda so an instance can be passed wherever such column
 * content is expected.
 */
class ShowcaseDetailColumnContent(
    private val blocks: ImmutableList<ShowcaseDetailBlockState>,
    private val chart: AdsChartFieldState,
    private val fragment: ShowcaseDetailFragment,
    private val actionState: ActionState.View?,
    private val buttonsBlockHeight: MutableState<Float>,
    private val coroutineScope: CoroutineScope,
    private val isEnableScroll: MutableState<Boolean>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // The safe cast turns every chart state other than AdsChartFieldState.Show into null. The
        // scroll handler is constructed anew on each recomposition, not remembered.
        ShowcaseDetailView(
            blocks,
            chart as? AdsChartFieldState.Show,
            fragment.viewModel,
            ShowcaseDetailBlockScrollHandler(fragment, coroutineScope, isEnableScroll)
        )

        // With a null action, neither the disclaimer nor the spacer is emitted, so nothing follows
        // the view.
        if (actionState != null) {
            Box(
                Modifier.onBecameVisible(action = ShowActionVisibleHandler(fragment.viewModel)),
                contentAlignment = Alignment.TopStart
            ) {
                // Formats the action's own label into the base disclaimer string, so the wording
                // follows the action; clicks go to DisclaimerClickHandler.
                Disclaimer(
                    text = stringResource(
                        R.string.showcase_disclaimer_base,
                        actionState.actionText.getString()
                    ),
                    textAlign = TextAlign.Center,
                    onClick = DisclaimerClickHandler(fragment)
                )
            }
            // Fills the space covered by the buttons block so the content can scroll above it
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(buttonsBlockHeight.value.pxToDp())
                    .background(cc.background.primary)
            )
        }
    }
}
