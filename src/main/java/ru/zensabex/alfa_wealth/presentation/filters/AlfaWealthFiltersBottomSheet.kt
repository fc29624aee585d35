/*
 * Shows a bottom sheet of wealth filters built in Compose, passes each user edit to
 * AlfaWealthFiltersViewModel, and returns the applied filter map to the caller before closing.
 * Callers create it through new(), which sets the args, the result callback and the theme params
 * before the sheet is shown. The view model is built lazily from args, so args must be set before
 * the view model is first read. Events from the view model's viewEvents go to processEvent, which
 * calls the callback and dismisses the sheet.
 */
package ru.zensabex.alfa_wealth.presentation.filters

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterSelectedValue
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterType
import ru.zensabex.alfa_wealth.presentation.filters.views.RenderAlfaWealthFilters
import ru.zensabex.feature.alfa_wealth.R
import ru.zensabex.lk.LL
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.ThemeDark
import ru.zensabex.ui.compose.utils.ThemeType
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class AlfaWealthFiltersBottomSheet : BaseBottomSheet() {

    /**
     * Set in new() and read once, when the lazy view model below is first built.
     */
    private var args: AlfaWealthFiltersBottomSheetArgs by FragmentArgumentsDelegate()

    /**
     * new() replaces this value: it keeps the default Params() when args.isLightTheme is true and
     * sets ThemeType.DARK when it is false.
     */
    override var params = Params()

    /**
     * Kept only in memory and not in args, so a sheet recreated by the system has no callback and
     * closes itself in onViewCreated.
     */
    private var onNewFiltersApplied: ((Map<AlfaWealthFilterType, AlfaWealthFilterSelectedValue>) -> Unit)? = null

    /**
     * ViewModelProvider reuses an existing view model stored for this fragment, so the factory
     * lambda, and with it args, runs only when there is none yet.
     */
    private val viewModel: AlfaWealthFiltersViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { AlfaWealthFiltersViewModel(args) })
            .get(AlfaWealthFiltersViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            // The callback passed to new() is not kept across recreation, so a restored sheet closes itself.
            dismiss()
            return
        }

        observeBase(viewModel)
        // Observing with viewLifecycleOwner stops delivery of events once the sheet's view is
        // destroyed.
        viewModel.viewEvents.observe(viewLifecycleOwner) { processEvent(it) }
    }

    @Composable
    override fun Content() {
        // Nothing is drawn until viewState holds a non-null value.
        viewModel.viewState.observeAsState().value?.let { viewState ->
            ThemeDark {
                Column(
                    modifier = Modifier
                        .background(CC.background.primary),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    HeaderPrimary(
                        title = LL.alfa_wealth_filters_title,
                        onCloseClick = ::dismiss,
                    )
                    // weight with fill = false lets this scrolling list shrink to its content
                    // while taking at most the space left after the header and buttons, so the
                    // buttons stay on screen when the list is long.
                    Column(
                        modifier = Modifier
                            .weight(weight = 1f, fill = false)
                            .verticalScroll(state = rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        RenderAlfaWealthFilters(
                            state = viewState,
                            onSingleSelecteToggle = viewModel::onSingleSelecteToggle,
                            onMultiSelecteToggle = viewModel::onMultiSelecteToggle,
                            onSetRange = { type, range, currency -> viewModel.onSetRange(type, range, currency.code) },
                        )
                    }

                    // The primary button applies the filters and the secondary button resets them,
                    // both through the view model.
                    VerticalButtonBlock(
                        button = ButtonParams(
                            type = ButtonType.RED_WHITE,
                            text = LL.alfa_wealth_filters_button,
                        ),
                        onButtonClick = { viewModel.onApplyFilters() },
                        secondaryButton = ButtonParams(
                            type = ButtonType.CLEAR_GRAY,
                            text = stringResource(id = R.string.alfa_wealth_filters_reset_button),
                        ),
                        onSecondaryButtonClick = { viewModel.onResetFilters() }
                    )
                }
            }
        }
    }

    /**
     * Every event is treated as a result: its filters go to the callback, if one is set, and the
     * sheet closes even when the callback is null.
     */
    private fun processEvent(event: AlfaWealthFiltersEvent) {
        onNewFiltersApplied?.invoke(event.filters)
        dismiss()
    }

    companion object {

        /**
         * Factory for the sheet: a sheet made with the plain constructor has no args, and building
         * its view model from them would fail.
         */
        fun new(
            args: AlfaWealthFiltersBottomSheetArgs,
            onNewFiltersApplied: (Map<AlfaWealthFilterType, AlfaWealthFilterSelectedValue>) -> Unit,
        ) = AlfaWealthFiltersBottomSheet().apply {
            this.args = args
            this.onNewFiltersApplied = onNewFiltersApplied
            this.params = when (args.isLightTheme) {
                true -> Params()

                false -> Params(
                    themeType = ThemeType.DARK
                )
            }
        }
    }
}
