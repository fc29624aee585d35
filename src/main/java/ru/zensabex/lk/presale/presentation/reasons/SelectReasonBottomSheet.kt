/*
 * Shows a bottom sheet that lists reasons taken from the view model's state, each as a tappable
 * row. The view model is built from the navigation arguments and the presale DI module. A tap on a
 * row passes the matching reason to onReasonSelected. Events arriving on viewEvents go to
 * processEvent, which turns a NavigateWarning event into navigation to the warning destination.
 */
package ru.zensabex.lk.presale.presentation.reasons

import android.os.Bundle
import android.view.View

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import ru.zensabex.lk.presale.R
import ru.zensabex.lk.presale.di.PreSaleDiModule
import ru.zensabex.lk.presale.di.diModule
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.utils.alfaViewModel

class SelectReasonBottomSheet : BaseBottomSheet() {

    private val args: SelectReasonBottomSheetArgs by navArgs()
    /**
     * Created lazily by the delegate, so args and module are read only on first access; module
     * being a getter declared below is fine because it is evaluated at that point, not at field
     * initialisation.
     */
    private val viewModel: SelectReasonViewModel by alfaViewModel { SelectReasonViewModel(args.args, module) }
    private val module: PreSaleDiModule get() = diModule
    private val navController get() = findNavController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        with(viewModel) {
            // Bound to viewLifecycleOwner so event handling stops when the sheet's view is
            // destroyed.
            viewEvents.observe(viewLifecycleOwner, ::processEvent)
        }
    }

    @Composable
    override fun Content() {
        // Null until the state LiveData has a value, in which case the header is drawn with an
        // empty list.
        val reasons = viewModel.viewState.observeAsState().value
        Column(
            modifier = Modifier
                .background(
                    cc.background.primary,
                    RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                )
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeaderPrimary(
                title = stringResource(R.string.presale_reasons_bottom_sheet_title),
                onCloseClick = ::dismiss
            )

            Column(
                modifier = Modifier
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The list is rendered in the order the state holds it.
                reasons?.forEach { reason ->
                    SelectElement(reason.reason) { viewModel.onReasonSelected(reason) }
                }
            }
        }
    }

    @Composable
    private fun SelectElement(title: String, onClick: () -> Unit) {
        Cell(
            middle = Middle.Title(title),
            right = Right.Radio(false),
            onClick = onClick,
            onRightIconClick = { onClick() }
        )
    }

    private fun processEvent(event: SelectReasonViewEvent) {
        when (event) {
            is SelectReasonViewEvent.NavigateWarning -> {
                // Forwards the event's own args unchanged as the argument of the warning
                // destination.
                val directions = SelectReasonBottomSheetDirections.toWarning(event.args)
                navController.navigate(directions)
            }
        }
    }
}
