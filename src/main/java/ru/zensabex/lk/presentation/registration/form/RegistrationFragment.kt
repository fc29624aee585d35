/*
 * Runs a two-step registration form in Compose, the personal data step and then the address step,
 * while the view model holds all state and decides what happens next. User actions go straight to
 * view model methods. The view model answers through viewEvents, and processEvent turns each event
 * into navigation, a dialog or the passport scan. The scan first checks the camera permission and
 * asks for it if needed. After a refusal it offers the app settings screen, and it checks again
 * when the user returns. onViewCreated feeds results from the attach-documents and form-editor
 * screens back to the view model.
 */
package ru.zensabex.lk.presentation.registration.form

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import com.elvevan.android.push_lite.utils.CommonUtils
import ru.zensabex.attach_documents.presentation.AttachDocumentFragment
import ru.zensabex.core.domain.model.document.DocumentsType
import ru.zensabex.lk.R
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.lk.presentation.form_editor.FormEditorArgs
import ru.zensabex.lk.presentation.form_editor.FormEditorFragmentNew
import ru.zensabex.lk.presentation.registration.form.view.RegistrationAddressView
import ru.zensabex.lk.presentation.registration.form.view.RegistrationPersonalView
import ru.zensabex.lk.presentation.registration.form.viewmodel.RegistrationViewModel
import ru.zensabex.passport_scanner.camera.PassportScannerArgs
import ru.zensabex.passport_scanner.camera.PassportScannerFragment
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.common.AlfaDialogFragment
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.presentation.utils.nonNullLauncher
import ru.zensabex.ui.common.getString
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.utils.CC

class RegistrationFragment : BaseComposeFragment() {

    private val args by navArgs<RegistrationFragmentArgs>()
    /**
     * Created lazily on first access, from the navigation argument's args field.
     */
    private val viewModel: RegistrationViewModel by alfaViewModel {
        RegistrationViewModel(args.args)
    }

    /**
     * The view model, not the fragment's default back handling, decides what a back press does.
     */
    override val onBackPressed = { viewModel.onBack() }

    /**
     * Launched only by showScanPassport, after the camera permission is confirmed. Only the first
     * element of the scan result reaches the view model.
     */
    private var passportScanner = nonNullLauncher(PassportScannerFragment.Contract()) {
        viewModel.onPassportScanComplete(it.first)
    }

    // Returning from the app settings screen re-checks the camera permission
    private var permResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // The result code is ignored. If the user granted the permission in settings, the scanner
        // opens. Otherwise the system prompt runs again, and another refusal shows the settings
        // dialog again.
        requestPermissionForScan()
    }

    /**
     * Registered as a property initializer because the Activity Result API needs launchers
     * registered before the fragment reaches STARTED.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            showScanPassport()
        } else {
            // A refusal leads to a dialog offering either to go back or to open this app's
            // settings page.
            showCameraPermissionRequiredDialog()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These subscriptions carry results from the attach and editor screens back into the view
        // model once they close.
        with(AttachDocumentFragment) {
            subscribeToAttachDocsResult {
                viewModel.onAttachDocumentComplete()
            }
        }
        with(FormEditorFragmentNew) { subscribeToNewResult(viewModel::onFormEditorClosed) }
        observeBase(viewModel)
        // Uses viewLifecycleOwner so the observer is removed when the view is destroyed and is not
        // added twice after the view is recreated.
        viewModel.viewEvents.observe(viewLifecycleOwner) {
            processEvent(it)
        }
    }

    @Composable
    override fun FragmentContent() {
        // Nothing is drawn until the view model has sent its first state.
        val viewState = viewModel.viewState.observeAsState().value ?: return
        Column(
            Modifier.fillMaxSize().background(CC.background.primary)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only Personal and Address have a body. Any other step shows just the action button.
            when (viewState.currentStep) {
                Step.Personal -> RegistrationPersonalView(
                    viewState.secondStepState,
                    viewState.stepper,
                    viewModel::onFieldEditClick,
                    viewModel::onScanClick,
                    viewModel::onBack
                )
                Step.Address -> RegistrationAddressView(
                    viewState.thirdStepState,
                    viewModel::onFieldEditClick,
                    viewState.stepper,
                    viewModel::onBack,
                    viewModel::onRawAddressClick
                )
                else -> {}
            }

            // There is one action button for every step. Its label comes from state, and each
            // click goes to onActionClick, which decides what the step means.
            VerticalButtonBlock(
                ButtonParams(ButtonType.RED_WHITE, viewState.actionState.buttonText.getString()),
                viewModel::onActionClick
            )
        }
    }

    /**
     * Turns each view model event into exactly one UI action. Event types not listed are ignored.
     */
    private fun processEvent(event: RegistrationEvent) {
        when (event) {
            is RegistrationEvent.EditForm -> openEditor(event)
            is RegistrationEvent.ToScanPassport -> requestPermissionForScan()

            is RegistrationEvent.ToAttachDocuments -> {
                // The attach screen is opened for the PassportScanner document type. When it
                // finishes, the subscription in onViewCreated calls onAttachDocumentComplete.
                NavigationScreen.AttachDocs(DocumentsType.PassportScanner).jNav()
            }

            is RegistrationEvent.ShowScanCompleteDialog -> showScanCompleteDialog()
            is RegistrationEvent.Close -> getJoinNavigator().navigateUp()
            is RegistrationEvent.ToPayment -> navigateToPayment(event)
            is RegistrationEvent.EmptyFlatWarning -> showEmptyFlatWarning()
            is RegistrationEvent.ToRequisites -> RegistrationFragmentDirections.toRequisites(event.args).nav()
            is RegistrationEvent.MiddleNameWarning -> showMiddleNameWarning()
            else -> {}
        }
    }

    private fun navigateToPayment(event: RegistrationEvent.ToPayment) {
        val direction = RegistrationFragmentDirections.toRegConfirmation(event.args)
        direction.nav()
    }

    private fun openEditor(event: RegistrationEvent.EditForm) {
        // The editor's result comes back through subscribeToNewResult to onFormEditorClosed.
        val paymentArgs = FormEditorArgs(event.formId, event.active, event.options)
        val direction = RegistrationFragmentDirections.formEditorNew(paymentArgs)
        direction.nav()
    }

    private fun showScanCompleteDialog() {
        AlfaDialogFragment.show(
            parentFragmentManager,
            getString(R.string.scan_complete),
            getString(R.string.camera_alert_text),
            getString(R.string.ok)
        )
    }

    /**
     * The positive button sends the user back to fill in the middle name. The negative button
     * confirms that it is left empty.
     */
    private fun showMiddleNameWarning() {
        AlfaDialogFragment.show(
            parentFragmentManager,
            title = getString(R.string.warning_middlename_title),
            content = getString(R.string.warning_middlename_text),
            positiveActionTitle = getString(R.string.warning_middlename_ok),
            negativeActionTitle = getString(R.string.warning_middlename_cancel),
            onPositiveAction = viewModel::onEditMiddleNameClick,
            onNegativeAction = viewModel::onEmptyMiddleNameConfirm
        )
    }

    private fun showCameraPermissionRequiredDialog() {
        // Shown through the activity's fragment manager. The positive "back" button leaves via
        // onBack, and the negative "allow" button opens the settings page.
        AlfaDialogFragment.show(
            activity?.supportFragmentManager,
            getString(R.string.camera_permission_dialog_title),
            positiveActionTitle = getString(R.string.back),
            negativeActionTitle = getString(R.string.allow),
            onPositiveAction = this::onBack,
            onNegativeAction = this::navigateToSettings
        )
    }

    private fun navigateToSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The package URI opens the settings details page of this app rather than the general
            // settings list.
            data = Uri.fromParts("package", CommonUtils.getPackageName(requireContext()), null)
        }
        permResult.launch(intent)
    }

    private fun showScanPassport() {
        passportScanner.launch(PassportScannerArgs(false, false))
    }

    private fun requestPermissionForScan() {
        when {
            // If the permission is already granted, the scanner opens with no prompt. Otherwise
            // the system prompt runs, and requestPermissionLauncher handles its answer.
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED -> {
                showScanPassport()
            }
            else -> requestPermissionLauncher.launch(
                Manifest.permission.CAMERA
            )
        }
    }

    /**
     * The positive button returns the user to the flat field. The negative button confirms that
     * the address has no flat.
     */
    private fun showEmptyFlatWarning() {
        AlfaDialogFragment.show(
            parentFragmentManager,
            title = getString(R.string.warning_flat_title),
            content = getString(R.string.warning_flat_text),
            positiveActionTitle = getString(R.string.warning_flat_ok),
            negativeActionTitle = getString(R.string.warning_flat_cancel),
            onPositiveAction = viewModel::onEditFlatClick,
            onNegativeAction = viewModel::onEmptyFlatConfirm
        )
    }
}
