/*
 * Shows a bottom sheet whose title, body and two button labels come from navigation arguments, and
 * reports the chosen button to another fragment through the Fragment Result API. Confirm posts
 * "manager" and decline posts "update" under one request key, and then each button navigates up.
 * The receiving fragment calls onResult to turn that string back into onConfirm or onDeclined.
 * Both sides must use the same parent FragmentManager for the result to arrive.
 */
package ru.zensabex.ui.common.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.common.getString
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.Styles

/**
 * The request key and bundle key are shared by the two senders and by the listener, so changing
 * one side alone stops delivery.
 */
private const val REQUEST_KEY_FILTER: String = "amount_warning_request"
private const val BUNDLE_KEY_FILTER: String = "amount_warning_args"
/**
 * These are the only two values a result can carry, and onResult maps each to one callback.
 */
private const val RESULT_MANAGER: String = "manager"
private const val RESULT_UPDATE: String = "update"

class ConfirmBottomSheet : BaseBottomSheet() {

    private val args: ConfirmBottomSheetArgs by navArgs()

    @Composable
    override fun Content() {
        Column(
            modifier = Modifier.navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Closing with dismiss posts no result, so neither callback runs.
            HeaderPrimary(title = args.args.title.getString(), onCloseClick = ::dismiss)
            Paragraph(text = args.args.text.getString(), style = Styles.bodyPrimary)

            // Each button posts its result first and then leaves with navigateUp.
            VerticalButtonBlock(
                button = ButtonParams(type = ButtonType.RED_WHITE, text = args.args.confirmText.getString()),
                onButtonClick = {
                    setShowManagerResult(this@ConfirmBottomSheet)
                    back()
                },
                secondaryButton = ButtonParams(type = ButtonType.CLEAR_GRAY, text = args.args.declineText.getString()),
                onSecondaryButtonClick = {
                    setUpdateResult(this@ConfirmBottomSheet)
                    back()
                }
            )
        }
    }

    private fun back() {
        findNavController().navigateUp()
    }

    companion object {

        private fun setShowManagerResult(fragment: Fragment) {
            fragment.setFragmentResult(REQUEST_KEY_FILTER, bundleOf(BUNDLE_KEY_FILTER to RESULT_MANAGER))
        }

        private fun setUpdateResult(fragment: Fragment) {
            fragment.setFragmentResult(REQUEST_KEY_FILTER, bundleOf(BUNDLE_KEY_FILTER to RESULT_UPDATE))
        }

        /**
         * A missing key or an unknown value is ignored, and registering again for the same key
         * replaces the earlier listener.
         */
        fun onResult(fragment: Fragment, onConfirm: () -> Unit, onDeclined: () -> Unit) {
            fragment.setFragmentResultListener(REQUEST_KEY_FILTER) { _, bundle ->
                bundle.getString(BUNDLE_KEY_FILTER)?.let {
                    when (it) {
                        RESULT_MANAGER -> onConfirm()
                        RESULT_UPDATE -> onDeclined()
                        else -> {}
                    }
                }
            }
        }
    }
}
