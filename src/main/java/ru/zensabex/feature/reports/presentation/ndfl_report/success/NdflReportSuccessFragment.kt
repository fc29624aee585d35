/*
 * Shows the completion screen of the NDFL report flow, with the year and address received through
 * navigation arguments. The title and description come from localized strings in LL. The year
 * replaces a placeholder in the title, and the address is appended to the description. The back
 * arrow and the system back action both return to SettingsProfileFragment, while the bottom button
 * returns to reportsMainFragment. System bar colors are applied again each time the fragment
 * starts.
 */
package ru.zensabex.feature.reports.presentation.ndfl_report.success

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.fragment.navArgs
import ru.zensabex.feature.reports.R
import ru.zensabex.lk.LL
import ru.zensabex.lk.navigation.utils.joinNavigator
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.views.FinalBigImage
import ru.zensabex.ui.utils.setThemedSystemBarsColor

class NdflReportSuccessFragment: BaseComposeFragment() {

    /**
     * The nested args property carries the year and address used in the layout below.
     */
    val args: NdflReportSuccessFragmentArgs by navArgs()

    override fun onStart() {
        super.onStart()
        // Running this in onStart rather than once means the bar colors are set again whenever the
        // fragment becomes visible again.
        activity?.setThemedSystemBarsColor()
    }

    @Composable
    override fun FragmentContent() {
        Column(modifier = Modifier
            .fillMaxSize()
            .background(CC.background.primary)
            .systemBarsPadding()
        ) {
            Column {
                NavBar(onBackClick = { back() })
                FinalBigImage(ImageSource.Remote(LL.purchase_final_image))
                // Only the literal "{year}" token is replaced; for example, year "2023" puts 2023
                // in the title, and a string without the token is shown as is.
                ScreenTitle(LL.report_ndfl_final_title.replace("{year}", args.args.year), textAlign = TextAlign.Start)
                // The address is concatenated with no separator added in code.
                Paragraph(text = LL.report_ndfl_final_description + args.args.address, style = Styles.bodyPrimary)
                Spacer(modifier = Modifier.weight(1f))
                // Unlike back navigation, this button returns to the reports main screen.
                VerticalButtonBlock(
                    button = ButtonParams(
                        type = ButtonType.RED_WHITE,
                        text = stringResource(R.string.order_more),
                    ),
                    onButtonClick = { joinNavigator.backTo(R.id.reportsMainFragment) }
                )
            }
        }
    }

    /**
     * The system back press follows the same route as the NavBar arrow.
     */
    override val onBackPressed: (() -> Unit)
        get() = { back() }

    private fun back(){
        joinNavigator.backTo(R.id.SettingsProfileFragment)
    }
}
