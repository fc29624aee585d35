/*
 * A bottom sheet where the user types an address and picks one of the autocomplete suggestions
 * from AutocompleteAddressViewModel. Typing, clearing, retrying and picking are all forwarded to
 * the view model. The sheet draws the view model's textInputValue and suggestions LiveData in
 * Compose and reacts to its viewEvents. A DestinationSelected event hands the chosen suggestion to
 * the callback given to new() and then closes the sheet, while Close only closes it. The sheet
 * must be built through new() so the initial text and callbacks are set before the view model is
 * first created.
 */
package ru.zensabex.iad.presentation.address_reg.autocomplete

import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.delay

import ru.zensabex.iad.R
import ru.zensabex.iad.domain.AddressAutocomplete
import ru.zensabex.iad.presentation.address_reg.common.GreyKeyboardButton
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.SurfaceButton
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.input.TextInput
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.views.ShimmerItem
import ru.zensabex.ui.utils.BaseViewModelFactory

class AutocompleteAddressBottomSheet : BaseBottomSheet() {

    /**
     * Read only when the lazy viewModel is first built, so new() has to set it before the view is
     * created. A change made after that point does not reach the existing view model.
     */
    private var initialValue: String = ""

    /**
     * Set only by new(); a sheet created any other way keeps these defaults and shows no "can't
     * find" button. They are not kept across recreation, so a restored sheet closes itself in
     * onViewCreated.
     */
    private var onSelectClicked: (suggest: AddressAutocomplete) -> Unit = {}
    private var onCantFindClicked: (() -> Unit)? = null

    /**
     * Lazy, so the factory reads initialValue on first access. The provider is scoped to this
     * sheet, so the factory lambda runs only if no view model is stored for it yet.
     */
    private val viewModel: AutocompleteAddressViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory { AutocompleteAddressViewModel(initialValue = initialValue) }
        ).get(AutocompleteAddressViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            // Callbacks passed to new() are not kept across recreation, so a restored sheet closes itself.
            dismiss()
            return
        }

        // Registered after the restoration check, so a restored sheet never handles events. Tying
        // it to viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.viewEvents.observe(viewLifecycleOwner) {
            processEvent(event = it)
        }
    }

    @Composable
    override fun Content() {
        Column {
            // weight(1f) gives the header and suggestions all the height left after the optional
            // button, which keeps the button at the bottom.
            Column(modifier = Modifier.weight(1f)) {
                Header()
                BottomSheetContent()
            }
            // Shown only when new() received a non-null onCantFindClicked. A tap runs that
            // callback first and then closes the sheet.
            onCantFindClicked?.let {
                GreyKeyboardButton(
                    text = stringResource(R.string.iad_change_data_address_suggestion_cant_find)
                ) {
                    it.invoke()
                    dismiss()
                }
            }
        }
    }

    @Composable
    private fun Header() {
        // The LiveData has no value until the view model posts one, and the input shows empty text
        // until then.
        val value = viewModel.textInputValue.observeAsState().value ?: ""
        val focusRequester = remember { FocusRequester() }

        Column {
            HeaderPrimary(
                title = stringResource(R.string.iad_address_edit_and_pick),
                onCloseClick = viewModel::onDismissClick
            )
            TextInput(
                value = value,
                label = stringResource(R.string.iad_suggestions_input_label),
                icon = R.drawable.ic_cross_dense_24,
                focusRequester = focusRequester,
                onIconClicked = viewModel::clearInput,
                onInputChange = viewModel::onInputChange,
            )
        }

        // Request input focus shortly after the sheet is shown
        LaunchedEffect(Unit) {
            // Keyed on Unit, this runs once when Header enters composition, not on each
            // recomposition caused by typing.
            delay(200)
            focusRequester.requestFocus()
        }
    }

    @Composable
    private fun BottomSheetContent() {
        // Until the first suggestions state arrives, nothing is drawn below the input.
        val state = viewModel.suggestions.observeAsState().value ?: return

        // The scroll sits inside the weighted column, so a long result list scrolls above the
        // pinned button instead of pushing it off screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            RenderSuggestions(state)
        }
    }

    @Composable
    private fun RenderSuggestions(state: AutocompleteSuggestionsViewState) {
        when (state) {
            is AutocompleteSuggestionsViewState.Loading -> {
                // Two placeholder rows stand in for results while loading.
                SuggestionShimmer()
                SuggestionShimmer()
            }
            is AutocompleteSuggestionsViewState.Error -> {
                Column(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 60.dp, end = 16.dp)
                ) {
                    Paragraph(
                        text = stringResource(R.string.iad_suggestoins_error_text),
                        style = Styles.bodyPrimary,
                        textAlign = TextAlign.Center,
                    )
                    SurfaceButton(
                        text = stringResource(R.string.retry),
                        onClick = viewModel::onRetryClicked,
                    )
                }
            }
            is AutocompleteSuggestionsViewState.Data -> {
                Column(
                    modifier = Modifier.background(color = CC.background.surface)
                ) {
                    // An empty result list shows a "nothing found" message instead of rows, plus a
                    // single cell that calls onSelfClicked on the view model.
                    if (state.results.isNotEmpty()) {
                        state.results.forEach { result ->
                            Cell(
                                middle = Middle.Title(title = result.rawValue),
                                onClick = { viewModel.onSuggestionSelected(result) },
                                divider = true
                            )
                        }
                    } else {
                        Paragraph(
                            text = stringResource(R.string.iad_suggestoins_nothing_found),
                            style = Styles.bodyPrimary,
                        )
                        Cell(
                            middle = Middle.Title(
                                title = stringResource(R.string.iad_suggestions_self)
                            ),
                            onClick = { viewModel.onSelfClicked() },
                            divider = true
                        )
                    }
                }
            }
            else -> {}
        }
    }

    @Composable
    private fun SuggestionShimmer() {
        // A placeholder row 72 dp high on the same surface colour as the data list, with a 192 by
        // 14 dp shimmer bar inset 16 dp from the start edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(72.dp)
                .background(CC.background.surface)
        ) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 16.dp)
            ) {
                ShimmerItem(
                    width = 192.dp,
                    height = 14.dp
                )
            }
        }
    }

    private fun processEvent(event: AutocompleteAddressEvent) {
        when (event) {
            is AutocompleteAddressEvent.DestinationSelected -> {
                // The callback runs before dismiss(), so the caller receives the suggestion while
                // the sheet is still shown.
                onSelectClicked.invoke(event.suggest)
                dismiss()
            }
            is AutocompleteAddressEvent.Close -> dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs however the dialog is dismissed, including dismiss() calls made by this class. Each
        // time it reports to the view model through the same onDismissClick that the header's
        // close button uses.
        viewModel.onDismissClick()
        super.onDismiss(dialog)
    }

    companion object {

        /**
         * Values are assigned to fields directly rather than passed in arguments, and a null
         * initialValue becomes an empty string.
         */
        fun new(
            initialValue: String?,
            onSelectClicked: (suggest: AddressAutocomplete) -> Unit = {},
            onCantFindClicked: (() -> Unit)? = null,
        ): AutocompleteAddressBottomSheet {
            val dialog = AutocompleteAddressBottomSheet()
            dialog.initialValue = initialValue ?: ""
            dialog.onSelectClicked = onSelectClicked
            dialog.onCantFindClicked = onCantFindClicked
            return dialog
        }
    }
}
