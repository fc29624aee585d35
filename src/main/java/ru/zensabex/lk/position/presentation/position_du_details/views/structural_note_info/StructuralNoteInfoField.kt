/*
 * Shows a structural note as one scrollable column: a Compose chart area above a Compose info
 * area. The host assigns the listener properties, then pushes data through setChartState and
 * setState. Each call replaces that area's content, so the two areas update independently. Chart
 * listeners are read when the chart content is composed, so assign them before calling
 * setChartState.
 */
package ru.zensabex.lk.position.presentation.position_du_details.views.structural_note_info

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.core.widget.NestedScrollView
import ru.zensabex.lk.position.presentation.position_du_details.views.note_chart.NoteChartState
import ru.zensabex.lk.position.presentation.position_du_details.views.note_chart.NoteChartVerticalContent
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.utils.setThemedContent

class StructuralNoteInfoField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NestedScrollView(context, attrs, defStyleAttr) {

    private var hintable: Hintable? = null

    /**
     * These callbacks start as no-ops, so a click does nothing until the host assigns one.
     */
    var onLineChipClicked: (Int) -> Unit = { }
    var onDateChipClicked: (Int) -> Unit = { }
    var onZoomChanged: (Int) -> Unit = { }
    var onDateClicked: () -> Unit = { }
    var onFullChartClicked: () -> Unit = { }
    var onBarrierInfoClicked: () -> Unit = { }

    private val allView = ComposeView(context)
    private val chartView = ComposeView(context)
    /**
     * chartView is added first, so the chart always sits above the info area.
     */
    init {
        val container = LinearLayout(context)
        container.orientation = LinearLayout.VERTICAL
        container.addView(chartView)
        container.addView(allView)
        // NestedScrollView allows only one direct child, so both Compose views are wrapped in a
        // single vertical LinearLayout.
        addView(container)
    }

    fun setHintable(hintable: Hintable) {
        this.hintable = hintable
    }

    fun setChartState(state: NoteChartState) {
        chartView.setThemedContent {
            // When no charts are available, this area composes nothing and only the info area is
            // visible.
            if (state.chartsAvailable) {
                NoteChartVerticalContent(
                    state = state,
                    onLineChipClicked = onLineChipClicked,
                    onDateChipClicked = onDateChipClicked,
                    onZoomChanged = onZoomChanged,
                    onDateClicked = onDateClicked,
                    onFullChartClicked = onFullChartClicked
                )
            }
        }
    }

    fun setState(state: StructuralNoteInfoState) {
        allView.setThemedContent {
            StructuralNoteInfoFieldContent(
                equities = state.equities,
                barrierDate = state.barrierDate,
                maxDate = state.maxDate,
                // Reads the current listener at click time
                onBarrierInfoClicked = { onBarrierInfoClicked() }
            )
        }
    }
}
