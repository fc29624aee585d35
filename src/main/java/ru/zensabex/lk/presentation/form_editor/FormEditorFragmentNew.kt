/*
 * Bottom-sheet editor that shows one form field at a time in Compose and sends user input to
 * FormEditorViewModel. Content observes the view model's state and lays out a header, an input
 * chosen by field type, autocomplete suggestions and a step bar pinned to the bottom. Edits, picks
 * and step clicks go back as view-model calls or FormEditorViewAction values. One-off view-model
 * events arrive in processEvent, which can show a dialog, toggle a loader or close the sheet.
 * Closing publishes the form id and a flag as a fragment result, which other fragments read
 * through subscribeToNewResult.
 */
package ru.zensabex.lk.presentation.form_editor

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import ru.zensabex.core.utils.digitsOnly
import ru.zensabex.core.utils.noLineSeparators
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.FormId
import ru.zensabex.data.editable_form.exclusiveRequireStrategy
import ru.zensabex.data.editable_form.builder.FormBuilder
import ru.zensabex.data.editable_form.utils.getErrorText
import ru.zensabex.data.editable_form.utils.getName
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.form_editor.fields.autocomplete_list.AutocompleteListFieldState
import ru.zensabex.lk.presentation.form_editor.fields.edit.EditFieldState
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.presentation.base.bottom.BaseKeyboardBottomSheet
import ru.zensabex.presentation.common.AlfaDialogFragment
import ru.zensabex.promotion.R as promotionApiR
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.input.PhoneInput
import ru.zensabex.ui.compose.components.input.SequenceInput
import ru.zensabex.ui.compose.components.input.TextArea
import ru.zensabex.ui.compose.components.input.TextInput
import ru.zensabex.ui.compose.components.input.TextInputStatus
import ru.zensabex.ui.compose.components.input.common.Mask
import ru.zensabex.ui.compose.components.keyboard.ButtonInfo
import ru.zensabex.ui.compose.components.keyboard.KeyboardStepsButton
import ru.zensabex.ui.compose.components.keyboard.KeyboardStepsState
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.utils.clearClickable
import ru.zensabex.ui.compose.utils.isKeyboardVisible
import ru.zensabex.ui.progress.FromEditorProgressFieldState
import ru.zensabex.ui.utils.openBrowser
import ru.zensabex.ui.utils.setSoftInputAdjustResize

private const val REQUEST_KEY = "form_editor_result"
/**
 * These key strings equal the companion's private bundle keys, so FormIdResultCallback can read
 * bundles written by setResultFormId.
 */
internal const val BUNDLE_KEY_FORM_ID = "form_editor_form_id"
internal const val BUNDLE_KEY_READY_WAS_PRESSED = "form_editor_ready_was_pressed"

class FormEditorFragmentNew : BaseKeyboardBottomSheet() {

    /**
     * Read on every access; if arguments is null or holds no FormEditorArgs under ARGS_KEY, the
     * cast throws, so the sheet must be created with that bundle.
     */
    private val args: FormEditorArgs
        get() = arguments?.get(ARGS_KEY) as FormEditorArgs

    /**
     * Whatever validation strategy the caller put in the options is replaced by
     * exclusiveRequireStrategy; the other options and the ids pass through unchanged.
     */
    internal val viewModel by alfaViewModel {
        FormEditorViewModel(
            args.formId,
            args.activeFieldId,
            args.options.copy(
                validationStrategy = exclusiveRequireStrategy
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observed with the view lifecycle owner, so events stop arriving once the view is
        // destroyed.
        viewModel.events.observe(viewLifecycleOwner) { event -> processEvent(event) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return super.onCreateView(inflater, container, savedInstanceState)
            .setSoftInputAdjustResize(this)
    }

    /**
     * Any dismissal of the dialog first asks the view model to close with the current field saved
     * and switchingToNextField true; only then does the base class finish dismissing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        viewModel.action(FormEditorViewAction.CloseForm(
            saveCurrentField = true,
            switchingToNextField = true
        ))

        super.onDismiss(dialog)
    }

    @Composable
    override fun Content() {
        val observableViewState by viewModel.viewState.observeAsState()
        // observeAsState yields null until the LiveData holds a value, and nothing is drawn until
        // then.
        val viewState = observableViewState ?: return

        // The Box stacks two columns: the top one holds header, input and suggestions, and the
        // bottom-aligned one overlays the step bar on top of it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(cc.background.primary),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The header's close button also saves the current field, but it passes
                // switchingToNextField false, unlike onDismiss.
                HeaderPrimary(
                    title = getTitle(viewState.editState.field),
                    onCloseClick = { viewModel.action(FormEditorViewAction.CloseForm(saveCurrentField = true, switchingToNextField = false)) }
                )

                RenderInput(viewState.editState)

                RenderSuggestion(viewState.autocompleteState, viewState.isManualAddressInputVisible)

                // The weighted spacer takes the leftover height, keeping header, input and
                // suggestions at the top.
                Spacer(modifier = Modifier.weight(1f))
            }

            Column(
                modifier = Modifier.align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The manual-address button sits above the step bar only while the state asks for
                // it; RenderSuggestion adds more bottom padding in that case.
                if (viewState.isManualAddressInputVisible) {
                    RenderManualAddressButton()
                }

                Surface(
                    shadowElevation = 16.dp
                ) {
                    // Back and next go straight to the view model's step methods; next is the same
                    // goToNextStep that the keyboard action calls.
                    KeyboardStepsButton(
                        state = getStepState(viewState.progressState),
                        onBackClicked = viewModel::goToPrevStep,
                        onNextClicked = viewModel::goToNextStep
                    )
                }
            }
        }
    }

    /**
     * Draws the input for the current field, picking the component from field.type, and requests
     * focus when the field changes and the input needs it. The when expression yields a tag naming
     * the component drawn. That tag is compared with the tag from the previous composition.
     */
    @Composable
    private fun RenderInput(
        viewState: EditFieldState
    ) {
        val field = viewState.field

        val valueLength = viewState.value.length

        // The clear icon appears only when there is text; clicking it sends an empty value for
        // this field.
        val clearBtnIcon = if (valueLength > 0) {
            R.drawable.ic_clear_24
        } else {
            null
        }

        val type = field.type

        // Remembered across recompositions, so one requester stays attached to whichever input is
        // drawn.
        val focusRequester = androidx.compose.runtime.remember {
            FocusRequester()
        }

        // Holds the component tag from the previous composition; null means no input has been
        // drawn yet.
        val lastRenderedInputType = androidx.compose.runtime.remember {
            mutableStateOf<String?>(null)
        }

        // Remembered per view model; the single-lambda KeyboardActions form runs for any IME
        // action, so both Next and Done advance the step.
        val keyboardImeStub = androidx.compose.runtime.remember(viewModel) {
            KeyboardActions {
                viewModel.goToNextStep()
            }
        }

        // The last field shows Done on the keyboard and every other field shows Next; both lead to
        // goToNextStep.
        val imeAction = if (viewState.isLastField) {
            ImeAction.Done
        } else {
            ImeAction.Next
        }

        // Without an error the comment text is an empty string rather than null.
        val errorText = viewState.error?.let { errorState ->
            LocalContext.current.getErrorText(errorState)
        } ?: ""

        // Starts true and is cleared below only when the same component kind is drawn again while
        // the keyboard is already showing.
        var newInputIsCreated = true

        // Branches are tried in order, so Email and Phone match before the general Masked case,
        // and everything else falls to TextArea.
        val currentInputType = when (type) {
            is Field.Type.Email -> {
                val title = field.getName(requireContext())
                val status = TextInputStatus.create(viewState.error != null)
                val keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = imeAction
                )

                TextInput(
                    value = viewState.value,
                    label = title,
                    comment = errorText,
                    status = status,
                    icon = clearBtnIcon,
                    focusRequester = focusRequester,
                    onIconClicked = {
                        viewModel.onValueUpdated("", field.id)
                    },
                    onInputChange = { value ->
                        viewModel.onValueUpdated(value, field.id)
                    },
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardImeStub
                )

                "TextInput"
            }

            is Field.Type.Masked.Phone -> {
                val title = field.getName(requireContext())
                // The stored value is cut to digits and its first digit dropped before display;
                // for example "+7 000 111-22-33" gives digits "70001112233", shown as
                // "0001112233".
                val phone = viewState.value.digitsOnly().drop(1)
                val showError = viewState.error != null
                val keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone,
                    imeAction = imeAction
                )

                PhoneInput(
                    value = phone,
                    label = title,
                    comment = errorText,
                    icon = clearBtnIcon,
                    isError = showError,
                    focusRequester = focusRequester,
                    onIconClicked = {
                        viewModel.onValueUpdated("", field.id)
                    },
                    onInputChange = { value ->
                        viewModel.onValueUpdated(value, field.id)
                    },
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardImeStub
                )

                "PhoneInput"
            }

            is Field.Type.Masked -> {
                // The Mask is rebuilt only when field.id changes, so each masked field gets a mask
                // from its own raw mask.
                val mask = androidx.compose.runtime.remember(field.id) {
                    Mask(
                        maskText = type.mask.rawMask,
                        charsForReplace = "0"
                    )
                }

                val title = field.getName(requireContext())
                val showError = viewState.error != null
                // Masked fields also open the phone keyboard layout.
                val keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone,
                    imeAction = imeAction
                )

                SequenceInput(
                    value = viewState.value,
                    label = title,
                    comment = errorText,
                    icon = clearBtnIcon,
                    isError = showError,
                    focusRequester = focusRequester,
                    onIconClicked = {
                        viewModel.onValueUpdated("", field.id)
                    },
                    onInputChange = { value ->
                        viewModel.onValueUpdated(value, field.id)
                    },
                    mask = mask,
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardImeStub
                )

                "SequenceInput"
            }

            else -> {
                val title = field.getName(requireContext())
                val showError = viewState.error != null
                val keyboardOptions = KeyboardOptions(
                    imeAction = imeAction
                )

                // Typed text goes through noLineSeparators before it reaches the view model.
                TextArea(
                    value = viewState.value,
                    label = title,
                    comment = errorText,
                    isError = showError,
                    icon = clearBtnIcon,
                    focusRequester = focusRequester,
                    onIconClicked = {
                        viewModel.onValueUpdated("", field.id)
                    },
                    onInputChange = { value ->
                        viewModel.onValueUpdated(value.noLineSeparators(), field.id)
                    },
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardImeStub
                )

                "TextArea"
            }
        }

        val keyboardVisible = WindowInsets.isKeyboardVisible

        // The same component kind as last time, with the keyboard showing, means no refocus is
        // flagged; a new kind or a hidden keyboard leaves newInputIsCreated true.
        if (lastRenderedInputType.value == currentInputType && keyboardVisible) {
            newInputIsCreated = false
        }

        // Read before the tag is overwritten on the next line; swapping these two steps would make
        // isFirstInput always false.
        val isFirstInput = lastRenderedInputType.value == null

        lastRenderedInputType.value = currentInputType

        // The effect restarts only when field.id changes and captures the flags from that
        // composition, so a recomposition for the same field never refocuses.
        LaunchedEffect(field.id) {
            // Focus the input when it was just created or is the first one shown
            if (newInputIsCreated || isFirstInput) {
                focusRequester.requestFocus()
            }
        }
    }

    /**
     * Shows selector rows, autocomplete rows or a single no-middle-name row, depending on the
     * autocomplete state; any other state draws nothing. Bottom padding is 80 dp when the
     * manual-address button is shown and 50 dp otherwise, so the last rows stay above the
     * bottom-aligned bar.
     */
    @Composable
    private fun RenderSuggestion(
        autocompleteState: AutocompleteListFieldState,
        isManualAddressInputVisible: Boolean
    ) {
        val bottomPadding = if (isManualAddressInputVisible) {
            80.dp
        } else {
            50.dp
        }

        when (autocompleteState) {
            is AutocompleteListFieldState.ShowSelector -> {
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(bottom = bottomPadding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // take(5) caps the list: eight variants show five, and three variants show all
                    // three.
                    autocompleteState.variants.take(5).forEach { selector ->
                        Box(
                            modifier = Modifier
                                .background(color = cc.background.surface),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // A selector row is titled by its value and sends SelectorPicked with
                            // that selector.
                            Cell(
                                middle = Middle.Title(title = selector.value),
                                onClick = {
                                    viewModel.action(FormEditorViewAction.SelectorPicked(selector))
                                }
                            )
                        }
                    }
                }
            }

            is AutocompleteListFieldState.ShowVariants -> {
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(bottom = bottomPadding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    autocompleteState.variants.take(5).forEach { variant ->
                        Box(
                            modifier = Modifier
                                .background(color = cc.background.surface),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // A variant row is titled by suggest and sends AutocompletePicked with
                            // the picked variant.
                            Cell(
                                middle = Middle.Title(title = variant.suggest),
                                onClick = {
                                    viewModel.action(FormEditorViewAction.AutocompletePicked(variant))
                                }
                            )
                        }
                    }
                }
            }

            is AutocompleteListFieldState.DontHaveMiddleName -> {
                Box(
                    modifier = Modifier
                        .padding(bottom = bottomPadding)
                        .background(color = cc.background.surface),
                    contentAlignment = Alignment.TopStart
                ) {
                    // This row calls onNoMiddleNameClick directly instead of sending a
                    // FormEditorViewAction.
                    Cell(
                        middle = Middle.Title(title = stringResource(R.string.no_middle_name)),
                        right = Right.Action(iconRes = promotionApiR.drawable.ic_arrow_right),
                        onClick = viewModel::onNoMiddleNameClick
                    )
                }
            }

            else -> Unit
        }
    }

    /**
     * A full-width 45 dp row that sends ManualAddressInput when tapped.
     */
    @Composable
    private fun RenderManualAddressButton() {
        androidx.compose.foundation.layout.Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(45.dp)
                .background(color = cc.background.surface)
                .clearClickable {
                    viewModel.action(FormEditorViewAction.ManualAddressInput)
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.iad_change_data_address_suggestion_cant_find),
                color = cc.text.secondary,
                style = Styles.labelLarge
            )
        }
    }

    /**
     * Maps progress state to the step bar. Back is enabled only past step 0, so at currentStep 0
     * it is disabled. Next follows isNextEnabled. Button text is null when actionText is null.
     */
    private fun getStepState(
        progressState: FromEditorProgressFieldState
    ): KeyboardStepsState {
        return KeyboardStepsState(
            currentStep = progressState.currentStep,
            stepCount = progressState.stepCount,
            leftButtonInfo = ButtonInfo(
                progressState.actionText?.text,
                progressState.currentStep > 0
            ),
            rightButtonInfo = ButtonInfo(
                text = progressState.actionText?.text,
                enabled = progressState.isNextEnabled
            )
        )
    }

    /**
     * Each event kind maps to one UI effect: the dialog, closing the sheet, or toggling the modal
     * loader.
     */
    private fun processEvent(event: FormEditorViewEvent) {
        when (event) {
            is FormEditorViewEvent.ShowFnsDialog -> {
                showFnsDialog()
            }

            is FormEditorViewEvent.CloseForm -> {
                close(event)
            }

            is FormEditorViewEvent.ToggleLoader -> toggleModalProgress(event.isVisible)
        }
    }

    /**
     * Passes the activity's fragment manager, or null when no activity is attached; the positive
     * action opens FNS_URL in a browser.
     */
    private fun showFnsDialog() {
        AlfaDialogFragment.show(
            fragmentManager = activity?.supportFragmentManager,
            title = getString(R.string.go_fns_title),
            content = getString(R.string.go_fns_text),
            positiveActionTitle = getString(R.string.action_go_away),
            onPositiveAction = {
                context?.openBrowser(FNS_URL)
            },
            negativeActionTitle = getString(R.string.action_cancel)
        )
    }

    /**
     * Publishes the result before dismissing, passing event.switchingToNextField as the
     * readyWasPressed flag.
     */
    private fun close(event: FormEditorViewEvent.CloseForm) {
        setResultFormId(event.id, event.switchingToNextField)

        dismiss()
    }

    /**
     * Composable because it reads string resources. Passport fields share one title, the raw
     * address has its own, all structured address parts share another, and any other field shows
     * its own name.
     */
    @Composable
    private fun getTitle(field: Field): String {
        return when (field.id) {
            FormBuilder.FID_PASSPORT_ID,
            FormBuilder.FID_BIRTH_PLACE,
            FormBuilder.FID_PASSPORT_GIVEN_BY,
            FormBuilder.FID_PRODUCE_DATE,
            FormBuilder.FID_DEPARTMENT_CODE -> {
                stringResource(R.string.iad_label_passport_data)
            }

            FormBuilder.FID_ADDRESS_RAW -> {
                stringResource(R.string.iad_address_edit_and_pick)
            }

            FormBuilder.FID_ADDRESS_ZIP_CODE,
            FormBuilder.FID_ADDRESS_COUNTRY,
            FormBuilder.FID_ADDRESS_REGION,
            FormBuilder.FID_ADDRESS_AREA,
            FormBuilder.FID_ADDRESS_CITY,
            FormBuilder.FID_ADDRESS_DISTRICT,
            FormBuilder.FID_ADDRESS_SETTLEMENT,
            FormBuilder.FID_ADDRESS_STREET,
            FormBuilder.FID_ADDRESS_HOUSE,
            FormBuilder.FID_ADDRESS_BUILDING,
            FormBuilder.FID_ADDRESS_FRAME,
            FormBuilder.FID_ADDRESS_FLAT -> {
                stringResource(R.string.iad_address_title2)
            }

            else -> {
                field.getName(requireContext())
            }
        }
    }

    companion object {
        /**
         * Key under which the args getter reads FormEditorArgs from the arguments bundle.
         */
        private const val ARGS_KEY = "args"

        private const val FNS_URL = "https://service.nalog.ru/inn.do"

        /**
         * Request key and bundle keys shared by setResultFormId and subscribeToNewResult; both
         * must use the same strings for results to arrive.
         */
        private const val FORM_EDITOR_RESULT_REQUEST_KEY = "form_editor_result"

        private const val FORM_EDITOR_FORM_ID = "form_editor_form_id"

        private const val FORM_EDITOR_READY_WAS_PRESSED = "form_editor_ready_was_pressed"

        /** Установить в качестве fragment result **/
        private fun Fragment.setResultFormId(formId: FormId, readyWasPressed: Boolean) {
            // Goes to the listener registered under the same request key; a newer result under
            // that key, sent before delivery, replaces this one.
            setFragmentResult(
                FORM_EDITOR_RESULT_REQUEST_KEY,
                bundleOf(
                    FORM_EDITOR_FORM_ID to formId,
                    FORM_EDITOR_READY_WAS_PRESSED to readyWasPressed
                )
            )
        }

        /** Подписаться на fragment result **/
        fun Fragment.subscribeToNewResult(
            listener: (formId: FormId, readyWasPressed: Boolean) -> Unit
        ) {
            // Registering again under this key replaces the earlier listener. A bundle without a
            // FormId under the id key is dropped without calling listener, and a missing ready
            // flag reads as false.
            setFragmentResultListener(
                FORM_EDITOR_RESULT_REQUEST_KEY
            ) { _, bundle ->
                val formId = bundle.get(FORM_EDITOR_FORM_ID) as? FormId ?: return@setFragmentResultListener
                val readyWasPressed = bundle.getBoolean(FORM_EDITOR_READY_WAS_PRESSED)

                listener.invoke(formId, readyWasPressed)
            }
        }
    }
}
