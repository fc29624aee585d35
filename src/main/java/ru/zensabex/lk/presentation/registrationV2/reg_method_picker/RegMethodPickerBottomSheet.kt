/*
 * Shows a bottom sheet of registration methods and routes the user's choice onward. Each button
 * tap goes to the view model, which sends back view events that onEvent turns into navigation or
 * into the camera flow. For a passport scan, requestPermissionForScan checks the camera permission
 * and then either opens the scanner or asks the system. A refusal opens a dialog that can send the
 * user to the app settings, and returning from there runs the check again. A successful scan
 * result goes back to the view model.
 */
package ru.zensabex.lk.presentation.registrationV2.reg_method_picker

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.elvevan.android.push_lite.utils.CommonUtils
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.registration.RegNavigationViewModel
import ru.zensabex.lk.presentation.registration.observeRegNavigator
import ru.zensabex.passport_scanner.camera.PassportScannerArgs
import ru.zensabex.passport_scanner.camera.PassportScannerFragment
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.presentation.common.showAlfaDialog
import ru.zensabex.presentation.utils.nonNullLauncher
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.BaseButton
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.setDarkStatusBar
import ru.zensabex.ui.utils.setLightNavigationBar

class RegMethodPickerBottomSheet : BaseBottomSheet() {
    /**
     * Scoped to this sheet, and lazy so it is only created on first use, once the fragment is
     * attached.
     */
    private val viewModel by lazy { ViewModelProvider(this)[RegMethodPickerViewModel::class.java] }
    /**
     * The factory builds a plain RegNavigationViewModel, which is also scoped to this sheet and
     * not shared with the hosting screen.
     */
    private val regNavigator by lazy { ViewModelProvider(this, BaseViewModelFactory { RegNavigationViewModel() })[RegNavigationViewModel::class.java] }

    /**
     * Launchers are registered as property initializers because the Activity Result API only
     * accepts registration before the fragment is started.
     */
    private val passportScanner =
        nonNullLauncher(
            PassportScannerFragment.Contract(),
        ) {
            // Only the first component of the scanner's result is passed to the view model.
            viewModel.onPassportScanComplete(it.first)
        }

    // Returning from the app settings screen re-checks the camera permission
    private val permResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            requestPermissionForScan()
        }

    /**
     * Receives the answer to the system camera prompt: granting opens the scanner, and refusing
     * shows the explanatory dialog.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                showScanPassport()
            } else {
                showCameraPermissionRequiredDialog()
            }
        }

    private fun navigateToSettings() {
        // Opens this app's own details page in system settings, where the user can grant the
        // camera permission by hand.
        val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", CommonUtils.getPackageName(requireContext()), null)
        intent.data = uri
        // Launched through permResult rather than startActivity, so that coming back from settings
        // triggers another permission check.
        permResult.launch(intent)
    }

    private fun showScanPassport() {
        passportScanner.launch(PassportScannerArgs(false, false))
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so events stop arriving once the sheet's view is destroyed.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::onEvent)
        observeBase(viewModel)
        // Navigation commands from regNavigator are carried out through nav().
        observeRegNavigator(regNavigator) { it.nav() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The status and navigation bar styling is applied to the dialog window before it is
        // returned.
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setDarkStatusBar()
        dialog.setLightNavigationBar()
        return dialog
    }

    @Composable
    override fun Content() {
        // The state is null until the first emission, so the checks below treat a missing state as
        // false.
        val viewState = viewModel.viewState.observeAsState().value

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HeaderPrimary(
                title = LL.reg_esia_offer_title,
                description = LL.reg_esia_offer_text,
                onCloseClick = {
                    viewModel.onCloseClick()
                    findNavController().navigateUp()
                },
            )

            // Both branches show the same label and icon, and only the click handler differs
            // depending on digitalAvailable.
            if (viewState?.digitalAvailable == true) {
                Button(
                    text = LL.reg_esia_offer_esia,
                    resId = R.drawable.ic_esia_24,
                    onClick = viewModel::onDigitalProfileClicked,
                )
            } else {
                Button(
                    text = LL.reg_esia_offer_esia,
                    resId = R.drawable.ic_esia_24,
                    onClick = viewModel::onEsiaClick,
                )
            }

            Button(
                text = LL.reg_esia_offer_esia_with_passport,
                resId = R.drawable.illustration_scan_40,
                onClick = viewModel::onScannerClick,
            )

            // The Alfa ID option is shown only when the state marks it available.
            if (viewState?.alfaIdAvailable == true) {
                Button(
                    text = stringResource(R.string.alfa_id),
                    resId = R.drawable.ic_alfa_bank_24,
                    onClick = viewModel::onAlfaIdClick,
                )
            }

            Box(
                modifier = Modifier.padding(horizontal = 16.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                BaseButton(
                    type = ButtonType.CLEAR_GRAY,
                    text = LL.reg_esia_offer_manual,
                    onClick = viewModel::onManualClick,
                )
            }

            Spacer(Modifier.height(12.dp))
        }
    }

    /**
     * Turns one-off events from the view model into screen actions.
     */
    private fun onEvent(event: RegMethodPickerViewEvent) {
        when (event) {
            is RegMethodPickerViewEvent.ShowScannerScreen -> {
                // The scanner is never opened directly; the camera permission check always comes
                // first.
                requestPermissionForScan()
            }

            is RegMethodPickerViewEvent.NavToForm -> {
                regNavigator.navToReg(event.product)
            }

            is RegMethodPickerViewEvent.NavToThirdPart -> {
                // The third-party destination carries the event's arguments through the generated
                // navigation directions.
                val dest =
                    RegMethodPickerBottomSheetDirections.toRegThirdPart(event.args)
                dest.nav()
            }
        }
    }

    @Composable
    private fun Button(
        text: String,
        resId: Int,
        onClick: () -> Unit,
    ) {
        // Every option row shares this layout: the given illustration on the left, the title in
        // the middle and an arrow on the right.
        CellCard(
            left = Left.Illustration(ImageSource.Res(resId)),
            middle = Middle.Title(text),
            right = Right.Action(R.drawable.ic_arrow_right),
            onClick = onClick,
        )
    }

    private fun requestPermissionForScan() {
        // If the camera is already allowed, the scanner opens at once; otherwise the system prompt
        // is shown and its answer arrives in requestPermissionLauncher.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            showScanPassport()
        } else {
            requestPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun showCameraPermissionRequiredDialog() {
        // The positive "back" action dismisses the whole bottom sheet, while the negative "allow"
        // action leads to the app settings.
        showAlfaDialog(
            content = getString(R.string.camera_permission_dialog_title),
            positiveActionTitle = getString(R.string.back),
            negativeActionTitle = getString(R.string.allow),
            onPositiveAction = {
                dismiss()
            },
            onNegativeAction = {
                navigateToSettings()
            },
        )
    }
}
