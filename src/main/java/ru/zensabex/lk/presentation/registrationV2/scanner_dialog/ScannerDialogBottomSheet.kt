/*
 * Shows a registration-method picker sheet with a single scanner option and reports the choice
 * back to the screen that opened it through the Fragment Result API. A caller registers with
 * subscribeScannerBottomSheetResult under a request key shared with the sheet. Tapping the scanner
 * cell logs an analytics event, posts true under that key and pops the sheet off the navigation
 * stack. Closing through the header logs a different event and dismisses without posting, so the
 * listener is not called in that case.
 */
package ru.zensabex.lk.presentation.registrationV2.scanner_dialog

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import org.koin.android.ext.android.inject
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.analytics.flow.RegistrationFlow
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.utils.roundCorners

/**
 * Both keys are read by the poster and the subscriber below, so changing either one changes both
 * sides together.
 */
private const val BUNDLE_KEY_RESULT = "scanner_picker_key_result"
private const val REQUEST_KEY = "scanner_picker_request"

class ScannerDialogBottomSheet : BaseBottomSheet() {

    private val analytics: RegistrationFlow by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fires each time the view is created, after the base class has set it up.
        analytics.onRegMethodPickerShow()
    }

    @Composable
    override fun Content() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The close path uses dismiss() and posts no result, unlike the cell click below.
            HeaderPrimary(
                title = LL.reg_esia_offer_title_with_passport,
                image = ImageSource.Res(R.drawable.ic_esia_header),
                onCloseClick = {
                    analytics.onClosePickerBottomSheet()
                    dismiss()
                }
            )

            Text(
                text = LL.reg_esia_offer_text_with_passport,
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 12.dp)
                    .testTag("text_content_sheet"),
                color = cc.text.primary,
                style = Styles.bodyPrimary
            )

            Space(size = 24.dp)

            Box(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                    .roundCorners(16.dp)
                    .background(SolidColor(cc.background.surface)),
                contentAlignment = Alignment.TopStart
            ) {
                // This is the only element in the sheet that produces a result.
                Cell(
                    left = Left.Illustration(
                        source = ImageSource.Res(R.drawable.illustration_scan_40),
                    ),
                    middle = Middle.Title(
                        title = LL.reg_esia_offer_esia_with_passport,
                    ),
                    right = Right.Action(
                        iconRes = R.drawable.ic_arrow_right,
                    ),
                    onClick = {
                        analytics.onScannerClick()
                        setResultAndClose(true)
                    },
                )
            }
        }
    }

    companion object {
        /**
         * Declared as a Fragment extension inside the companion so the sheet can call it with
         * itself as receiver. The result is posted before navigating, so it is already stored in
         * the fragment manager when the sheet leaves.
         */
        private fun Fragment.setResultAndClose(result: Boolean) {
            setFragmentResult(
                REQUEST_KEY, bundleOf(
                    BUNDLE_KEY_RESULT to result
                )
            )
            // This needs a NavController reachable from this fragment; findNavController throws
            // IllegalStateException if there is none.
            findNavController().navigateUp()
        }

        /**
         * The listener is registered on the caller's parentFragmentManager, which is the same
         * manager setFragmentResult uses from the sheet. A later registration for the same key
         * replaces this one.
         */
        fun subscribeScannerBottomSheetResult(fragment: Fragment, listener: (Boolean) -> Unit) {
            fragment.setFragmentResultListener(
                REQUEST_KEY
            ) { _, bundle ->
                val result = bundle.getBoolean(BUNDLE_KEY_RESULT)
                listener.invoke(result)
            }
        }
    }
}
