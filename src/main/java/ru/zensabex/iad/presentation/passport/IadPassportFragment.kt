/*
 * Shows an editable passport form in Compose, driven by IadPassportViewModel. The view state's
 * form supplies each field, and every edit, focus change and button tap goes back to the view
 * model as a call. One-off view events arrive through viewEvents and become navigation, a fragment
 * result or a bottom sheet. While the keyboard is up, the continue button gives way to hints:
 * either a given-by hint button or name suggestions. The companion's setResult and
 * subscribeToIadPassportFragmentResult share one request key, so an earlier screen can learn that
 * a rescan was asked for.
 */
package ru.zensabex.iad.presentation.passport

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.navArgs
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.builder.FormBuilder
import ru.zensabex.data.editable_form.utils.getName
import ru.zensabex.iad.R
import ru.zensabex.iad.presentation.address_reg.autocomplete.givenby.GivenByBottomSheet
import ru.zensabex.iad.presentation.address_reg.common.GreyKeyboardButton
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.input.SequenceInput
import ru.zensabex.ui.compose.components.input.TextArea
import ru.zensabex.ui.compose.components.input.TextInput
import ru.zensabex.ui.compose.components.input.TextInputStatus
import ru.zensabex.ui.compose.components.input.common.Mask
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.utils.isKeyboardVisible
import ru.zensabex.ui.utils.onKeyboardVisibility
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar


private const val REQUEST_KEY = "IadPassportFragment"
private const val BUNDLE_KEY = "ReScanPassport"

class IadPassportFragment : BaseComposeFragment() {

    private val args: IadPassportFragmentArgs by navArgs()

    /**
     * The view model is built lazily on first use, from the args nested inside the navigation
     * arguments.
     */
    private val viewModel: IadPassportViewModel by alfaViewModel {
        IadPassportViewModel(
            args = args.args,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeBase(viewModel)
        viewModel.viewEvents.observe(viewLifecycleOwner) { processEvent(it) }

        // Keyboard visibility is reported to the view model. When the keyboard hides, focus is
        // cleared from the view so that no field stays focused.
        rootComposeView.onKeyboardVisibility {
            viewModel.onFocusChanged(it)
            if (!it) view.clearFocus()
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, not only the first, so the light bars are set again each time
        // the fragment becomes visible.
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    @Composable
    override fun FragmentContent() {
        // state is null until the view model first publishes a value, and the form content is
        // skipped until then.
        val state by viewModel.viewState.observeAsState()

        Box(modifier = Modifier
            .fillMaxSize()
            .background(cc.background.primary)
            .systemBarsPadding()) {
            NavBarContainer(
                modifier = Modifier.fillMaxSize(),
                initialStateNavBar = InitialStateNavBar.INITIAL,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                title = stringResource(R.string.iad_change_data_passport_title),
                subtitle = stringResource(R.string.iad_change_data_subtitle_2),
                iconLeft = R.drawable.ic_chevron_left_24,
                onBackClick = { onBack() },
            ) { state?.let { RenderPassport(it) } }

            Box(modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .align(Alignment.BottomCenter)) {
                // The continue button and the hint area swap places as the keyboard shows and
                // hides. The button is enabled only when state exists and is valid.
                if (!WindowInsets.isKeyboardVisible) {
                    VerticalButtonBlock(
                        button = ButtonParams(
                            type = ButtonType.RED_WHITE,
                            text = stringResource(R.string.general_continue),
                            enabled = state?.isValid ?: false
                        ),
                        onButtonClick = viewModel::onContinueClicked,
                    )
                } else {
                    HintContent()
                }
            }
        }
    }

    @Composable
    private fun HintContent() {
        val fioSuggestions by viewModel.fioSuggestions.observeAsState()
        val givenBySuggestions by viewModel.givenBySuggestions.observeAsState()
        Column {
            // The given-by hint button takes priority. Name suggestions show only when that hint
            // is not requested and fioSuggestions is non-null.
            if (givenBySuggestions == true) {
                Box(modifier = Modifier.imePadding()) {
                    GreyKeyboardButton(
                        text = stringResource(R.string.iad_change_data_passport_given_hint),
                        onClick = viewModel::onGivenByHintClicked
                    )
                }
            } else {
                fioSuggestions?.let {
                    // FioSuggestions reports (text, field), while onSuggestionPicked takes (field,
                    // text), so the arguments are swapped here.
                    FioSuggestions(it) { s, f -> viewModel.onSuggestionPicked(f, s) }
                }
            }
        }
    }

    private fun processEvent(
        it: IadPassportViewEvent
    ) {
        // ShowGivenByHintBottom opens a sheet seeded with the event's code. The chosen answer is
        // written into the event's field through onFieldChanged.
        when (it) {
            is IadPassportViewEvent.ShowScanPassport -> {
                // The rescan flag is posted before going back, so a listener registered through
                // subscribeToIadPassportFragmentResult receives true.
                setResult()
                onBack()
            }
            is IadPassportViewEvent.NavigateBack -> onBack()
            is IadPassportViewEvent.ShowNextStep -> nav(IadPassportFragmentDirections.toAddress(it.args))
            is IadPassportViewEvent.ShowGivenByHintBottom -> showDialog(
                GivenByBottomSheet.new(it.code) { answer ->
                    viewModel.onFieldChanged(it.field, answer)
                }
            )
        }
    }

    @Composable
    internal fun RenderPassport(state: IadPassportViewState) {
        // Fields are emitted in this order, and the keyboard's Next action moves focus downward
        // through this layout.
        PassportBanner()
        RenderBaseInput(state.form.lastName, state.showError)
        RenderBaseInput(state.form.firstName, state.showError)
        RenderBaseInput(state.form.middleName, state.showError)
        // birthDate pairs with passportId, and produceDate pairs with departmentCode, each pair
        // sharing a row. All four have masks, so they render as SequenceInput.
        RowTwoElements(
            one = { RenderBaseInput(state.form.birthDate, state.showError) },
            two = { RenderBaseInput(state.form.passportId, state.showError) },
        )
        RowTwoElements(
            one = { RenderBaseInput(state.form.produceDate, state.showError) },
            two = { RenderBaseInput(state.form.departmentCode, state.showError) },
        )
        // givenBy goes through RenderGivenBy instead of RenderBaseInput. It therefore uses a
        // TextArea and reports every focus change, not only gaining focus.
        RenderGivenBy(state.form.givenBy, state.showError)
        RenderBaseInput(state.form.birthPlace, state.showError)
    }

    @Composable
    private fun PassportBanner() {
        // Tapping the card or its reload icon both ask the view model for a passport rescan. The
        // gradient's two equal colours give a flat surface fill.
        CellCard(
            left = Left.IllustrationLarge(ImageSource.Res(
                R.drawable.ic_illustrarion_passport
            )),
            middle = Middle.TitleParagraph(
                title = stringResource(R.string.iad_change_data_passport_banner_title),
                subtitle = stringResource(R.string.iad_change_data_passport_banner_subtitle),
            ),
            right = Right.Action(
                iconRes = R.drawable.ic_arrows_arrow_reload_24,
            ),
            onClick = { viewModel.showScanPassport() },
            onRightIconClick = { viewModel.showScanPassport() },
            brush = Brush.linearGradient(
                listOf(cc.background.surface, cc.background.surface)
            )
        )
    }

    @Composable
    private fun RowTwoElements(
        one: @Composable () -> Unit,
        two: @Composable () -> Unit,
    ) {
        Row {
            // Each half has weight 1f, so the two inputs split the row width equally.
            Box(modifier = Modifier.weight(1f)) {
                one()
            }
            Box(modifier = Modifier.weight(1f)) {
                two()
            }
        }
    }

    @Composable
    private fun RenderBaseInput(
        field: Field,
        showError: Boolean,
    ) {
        // A field that gets a mask from getMaskedField renders as a SequenceInput. Any other
        // field, such as lastName, falls back to a plain TextInput.
        getMaskedField(field)?.let {
            RenderSequenceField(field, it, showError)
        } ?: run {
            RenderField(field, showError)
        }
    }

    @Composable
    private fun RenderField(
        field: Field,
        showError: Boolean,
        errorMessage: String? = null
    ) {
        // The error status needs both an invalid field and showError, so errors stay hidden until
        // showError is on. No caller here passes errorMessage, so the error comment is an empty
        // string.
        val (status, message) = if (!field.isValid() && showError) {
            TextInputStatus.Error to (errorMessage ?: "")
        } else {
            TextInputStatus.Active to ""
        }

        val manager = LocalFocusManager.current
        val context = requireContext()

        // Next first clears the name hints, then moves focus down. Only gaining focus is reported,
        // through onFioFieldFocused, and this applies to every field rendered here, birthPlace
        // included.
        TextInput(
            value = field.value,
            label = field.getName(context),
            status = status,
            comment = message,
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = {
                    viewModel.clearFioHints()
                    manager.moveFocus(FocusDirection.Down)
                }
            ),
            onInputChange = { viewModel.onFieldChanged(field, it) },
            onFocusChanged = {
                if (it.isFocused) viewModel.onFioFieldFocused(field)
            }
        )
    }

    @Composable
    private fun RenderGivenBy(
        field: Field,
        showError: Boolean,
    ) {
        val manager = LocalFocusManager.current
        val context = requireContext()

        // Unlike RenderField, every focus change, gain or loss, goes to onFieldFocusChanged, and
        // Next does not clear the name hints.
        TextArea(
            value = field.value,
            label = field.getName(context),
            isError = !field.isValid() && showError,
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = { manager.moveFocus(FocusDirection.Down) }
            ),
            onInputChange = { viewModel.onFieldChanged(field, it) },
            onFocusChanged = { viewModel.onFieldFocusChanged(field, it) },
        )
    }

    @Composable
    private fun RenderSequenceField(
        field: Field,
        mask: Mask,
        showError: Boolean,
    ) {
        val manager = LocalFocusManager.current
        val context = requireContext()

        // Edits go through onMaskedFieldChanged rather than onFieldChanged, and a number keyboard
        // is requested for these fields.
        SequenceInput(
            value = field.value,
            label = field.getName(context),
            isError = !field.isValid() && showError,
            onInputChange = { viewModel.onMaskedFieldChanged(field, it) },
            mask = mask,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = { manager.moveFocus(FocusDirection.Down) }
            )
        )
    }

    /**
     * Masks are picked by field id. In each mask text, the characters listed in charsForReplace
     * are input slots and the rest stay fixed. For example, "0000 000000" has ten slots split four
     * and six by a space, and "000-000" has six split by a hyphen. Fields without an entry get
     * null.
     */
    private fun getMaskedField(field: Field): Mask? = when (field.id) {
        FormBuilder.FID_PASSPORT_ID -> Mask(
            maskText = "0000 000000",
            charsForReplace = "0",
        )
        FormBuilder.FID_DEPARTMENT_CODE -> Mask(
            maskText = "000-000",
            charsForReplace = "0",
        )
        // birthDate and produceDate share the same mask, and here charsForReplace lists three
        // letters that all act as slots.
        FormBuilder.FID_BIRTH_DATE -> Mask(
            maskText = "ДД.ММ.ГГГГ",
            charsForReplace = "ДМГ",
        )
        FormBuilder.FID_PRODUCE_DATE -> Mask(
            maskText = "ДД.ММ.ГГГГ",
            charsForReplace = "ДМГ",
        )
        else -> null
    }

    companion object {
        private const val REQUEST_KEY = "IadPassportFragment"
        private const val FR_RE_SCAN_PASSPORT = "ReScanPassport"

        /**
         * Posts a bundle under the companion's REQUEST_KEY whose rescan flag is always true.
         * processEvent calls this just before going back.
         */
        fun BaseFragment.setResult() {
            setFragmentResult(
                REQUEST_KEY,
                bundleOf(FR_RE_SCAN_PASSPORT to true),
            )
        }

        /**
         * Registers a listener for the same key. Bundle.getBoolean yields false when the flag is
         * missing, so the listener gets false rather than failing.
         */
        fun Fragment.subscribeToIadPassportFragmentResult(
            listener: (Boolean) -> Unit,
        ) {
            setFragmentResultListener(
                REQUEST_KEY
            ) { _, bundle ->
                listener(bundle.getBoolean(FR_RE_SCAN_PASSPORT))
            }
        }
    }
}
