/*
 * Shows a bottom sheet where the user chooses between paying everything in rubles and paying
 * separately, then hands the choice back to the calling screen. Each choice writes an int code
 * into a Fragment Result bundle under a fixed request key and then navigates up. The caller
 * receives the choice by registering through onResult, which maps the code back to one of two
 * callbacks. Delivery only works when the caller and this sheet share the same parent fragment
 * manager.
 */
package ru.zensabex.lk.presentation.offer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import ru.zensabex.lk.R
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right

/**
 * The setters and the listener must use the same request key and bundle key, or the listener never
 * fires.
 */
private const val REQUEST_KEY_FILTER = "payment_method_request"
private const val BUNDLE_KEY_FILTER = "payment_method_args"

/**
 * A bundle without the key reads as 0 through getInt, which matches neither code, so neither
 * callback runs.
 */
private const val RESULT_IN_RUB = 1
private const val RESULT_IN_SEPARATELY = 2

class CollectionPaymentMethodBottomSheet : BaseBottomSheet() {

    @Composable
    override fun Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeaderPrimary(
                title = stringResource(R.string.payment_method_selection),
                onCloseClick = ::back
            )

            Cell(
                right = Right.Action(R.drawable.ic_chevron_right_24),
                middle = Middle.TitleParagraph(
                    title = stringResource(R.string.payment_method_all_title),
                    subtitle = stringResource(R.string.payment_method_all_description)
                ),
                onClick = ::onAllPayClicked,
                onRightIconClick = { onAllPayClicked() }
            )

            Cell(
                right = Right.Action(R.drawable.ic_chevron_right_24),
                middle = Middle.TitleParagraph(
                    title = stringResource(R.string.payment_method_separately_title),
                    subtitle = stringResource(R.string.payment_method_separately_description)
                ),
                onClick = ::onPaySeparatelyClicked,
                onRightIconClick = { onPaySeparatelyClicked() }
            )
        }
    }

    /**
     * The result is stored before navigating up, so it is waiting for the caller when the caller
     * resumes.
     */
    private fun onAllPayClicked() {
        setPayAllInRub()
        back()
    }

    private fun onPaySeparatelyClicked() {
        setPaySeparately()
        back()
    }

    private fun back() {
        findNavController().navigateUp()
    }

    companion object {

        /**
         * This is a Fragment extension so the sheet instance can call it as its own receiver from
         * inside the companion.
         */
        private fun Fragment.setPayAllInRub() {
            setFragmentResult(
                REQUEST_KEY_FILTER,
                bundleOf(BUNDLE_KEY_FILTER to RESULT_IN_RUB)
            )
        }

        private fun Fragment.setPaySeparately() {
            setFragmentResult(
                REQUEST_KEY_FILTER,
                bundleOf(BUNDLE_KEY_FILTER to RESULT_IN_SEPARATELY)
            )
        }

        /**
         * A later registration for the same request key replaces this listener, so only the most
         * recent callbacks receive the choice.
         */
        fun onResult(
            fragment: Fragment,
            onPayAllInRubClicked: () -> Unit,
            onPaySeparatelyClicked: () -> Unit
        ) {
            fragment.setFragmentResultListener(REQUEST_KEY_FILTER) { _, bundle ->
                when (bundle.getInt(BUNDLE_KEY_FILTER)) {
                    RESULT_IN_RUB -> onPayAllInRubClicked()
                    RESULT_IN_SEPARATELY -> onPaySeparatelyClicked()
                }
            }
        }
    }
}
