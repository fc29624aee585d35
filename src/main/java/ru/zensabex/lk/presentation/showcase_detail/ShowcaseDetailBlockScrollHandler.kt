package ru.zensabex.lk.presentation.showcase_detail

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.zensabex.lk.chart.domain.model.ChartOutputData

/**
 * While the chart is being touched, the page must not scroll under the finger: each chart output
 * turns scrolling off through tryBlockScroll, in the fragment's scope.
 */
class ShowcaseDetailBlockScrollHandler(
    private val fragment: ShowcaseDetailFragment,
    private val coroutineScope: CoroutineScope,
    private val isEnableScroll: MutableState<Boolean>,
) : (ChartOutputData) -> Unit {
    override fun invoke(data: ChartOutputData) {
        coroutineScope.launch { tryBlockScroll(isEnableScroll) }
    }
}
