/*
 * Shows a bottom sheet of "given by" suggestions that a view model produces for a code, and hands
 * the chosen one back through a callback. The caller builds it with new(), which sets the code and
 * the callback on the instance. Content observes the view model's state and shows loading
 * shimmers, an empty-result message or a scrollable list. Tapping a row passes its text to the
 * callback and closes the sheet.
 */
package ru.zensabex.iad.presentation.address_reg.autocomplete.givenby

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.iad.R
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.shimmers.CellShimmer
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.alfaViewModel

internal class GivenByBottomSheet : BaseBottomSheet() {

    /**
     * Stays empty until new() sets it. The view model factory reads it when the factory runs, so
     * it must be set before viewModel is first accessed.
     */
    private var code = ""
    /**
     * The default is a no-op, so a sheet built without a callback only closes when a row is
     * tapped.
     */
    private var onSelectClicked: (String) -> Unit = {}

    private val viewModel by alfaViewModel { GivenByViewModel(code) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            // The code and callback passed to new() are not kept across recreation, so a restored sheet closes itself.
            dismiss()
        }
    }

    @Composable
    override fun Content() {
        // A null state means no result has arrived yet. A non-null empty list means there are no
        // suggestions for the code.
        val viewState by viewModel.state.observeAsState()

        Column(modifier = Modifier.wrapContentHeight()) {
            // The null case is checked first, so orEmpty in the last branch only satisfies the
            // type and never supplies an empty list.
            when {
                viewState == null -> RenderLoading()
                viewState?.isEmpty() == true -> RenderEmptyState()
                else -> RenderSuggestions(list = viewState.orEmpty())
            }
        }
    }

    @Composable
    private fun RenderSuggestions(list: List<String>) {
        HeaderPrimary(title = stringResource(id = R.string.iad_change_data_passport_given_bottom_header), onCloseClick = ::dismiss)
        Column(modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())) {
            // Each string becomes one titled row with a divider. The column scrolls when the rows
            // exceed the sheet's height.
            list.forEach {
                // Passes the tapped string to the callback, then dismisses the sheet.
                Cell(middle = Middle.Title(title = it), onClick = {
                    onSelectClicked(it)
                    dismiss()
                }, divider = true)
            }
        }
    }

    @Composable
    private fun RenderLoading() {
        HeaderPrimary(title = stringResource(id = R.string.iad_change_data_passport_given_bottom_header), onCloseClick = ::dismiss)
        // Shows a fixed five placeholder rows, whatever the size of the coming result.
        repeat(5) {
            CellShimmer()
        }
    }

    @Composable
    private fun RenderEmptyState() {
        HeaderPrimary(title = stringResource(id = R.string.iad_change_data_passport_given_bottom_header_empty), onCloseClick = ::dismiss)
        Paragraph(text = stringResource(id = R.string.iad_change_data_passport_given_bottom_content1_empty), style = Styles.bodyPrimary, color = CC.text.primary)
        Paragraph(text = stringResource(id = R.string.iad_change_data_passport_given_bottom_content2_empty), style = Styles.bodyPrimary, color = CC.text.primary)
        Spacer(modifier = Modifier.height(80.dp))
    }

    companion object {
        /**
         * Sets both fields on a fresh instance before returning it. A sheet made through the bare
         * constructor keeps an empty code and a no-op callback.
         */
        fun new(code: String, onSelectClicked: (String) -> Unit = {}) = GivenByBottomSheet().also {
            it.code = code
            it.onSelectClicked = onSelectClicked
        }
    }
}
