/*
 * Shows a risk-profile warning bottom sheet: a scrollable header and body above a fixed footer
 * button, all drawn from the view state of a view model built from the navigation arguments. Each
 * part picks its text from one of three cases. The first is arriving from the showcase with a user
 * profile, the second is arriving from the showcase without one, and the third is every other
 * case. The footer button records a RiskProfileFlow event and opens the questionnaire. The
 * optional unsigned block opens the result screen. Both paths close the sheet after navigating.
 */
package ru.zensabex.lk.risk_profile.presentation.risk_profile.bottom

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.utils.replace
import ru.zensabex.data.risk_profile.analytics.RiskProfileFlow
import ru.zensabex.lk.LL
import ru.zensabex.lk.navigation.args.risk_profile.RiskProfileQuestsArgs
import ru.zensabex.lk.navigation.args.risk_profile.RiskProfileResultArgs
import ru.zensabex.lk.risk_profile.R
import ru.zensabex.lk.risk_profile.presentation.risk_profile.common.UnsignedBlock
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.BaseViewModelFactory

class RiskProfileWarningBottomSheet : BaseBottomSheet() {

    private val args: RiskProfileWarningBottomSheetArgs by navArgs()

    /**
     * Built lazily on first use, so args.args is read only then. The factory lambda runs only when
     * ViewModelProvider holds no instance for this sheet yet.
     */
    private val viewModel: RiskProfileWarningViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory { RiskProfileWarningViewModel(args.args) },
        )[RiskProfileWarningViewModel::class.java]
    }

    private val riskProfileFlow: RiskProfileFlow by KoinJavaComponent.inject(RiskProfileFlow::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reported on every view creation, so a recreated view reports the display again.
        riskProfileFlow.onRiskProfileBottomInfoShowed()
    }

    @Composable
    private fun Header() {
        // Until the state has a value, the header draws nothing; the body and footer follow the
        // same rule.
        val state = viewModel.viewState.observeAsState().value ?: return
        // Only the two showcase titles go through getText placeholder filling; the default title
        // is used as is.
        val title = when {
            state.cameFromShowcase && state.userProfile != null -> state.getText(LL.sheet_with_rp_title)
            state.cameFromShowcase -> state.getText(LL.sheet_no_rp_title)
            else -> LL.risk_profile_bottom_sheet_title
        }
        HeaderPrimary(
            title,
            null,
            if (state.cameFromShowcase && state.userProfile != null) {
                null
            } else {
                ImageSource.Res(R.drawable.ic_risk_profile_warning)
            },
            null,
            {
                // The header's close action simply dismisses the sheet.
                dismiss()
            },
        )
    }

    @Composable
    override fun Content() {
        Column {
            // weight(1f) lets the scrolling part take only the height left over, so the footer
            // stays on screen however long the text is.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(
                        rememberScrollState(),
                    ),
            ) {
                Header()
                BottomSheetContent()
            }
            Footer()
        }
    }

    @Composable
    private fun ColumnScope.BottomSheetContent() {
        val state = viewModel.viewState.observeAsState().value ?: return
        Paragraph(
            text = when {
                state.cameFromShowcase && state.userProfile != null -> state.getText(LL.sheet_with_rp_text)
                state.cameFromShowcase -> state.getText(LL.sheet_no_rp_text)
                else -> LL.risk_profile_bottom_sheet_desc
            },
            style = Styles.bodyPrimary,
        )
        Space(10.dp)
        // The unsigned block appears only when the profile reports a non-null noSignedProfile.
        if (state.investorRiskProfile.noSignedProfile != null) {
            UnsignedBlock(onClick = { toResult() })
        }
    }

    @Composable
    private fun Footer() {
        val state = viewModel.viewState.observeAsState().value ?: return
        VerticalButtonBlock(
            button = ButtonParams(
                type = ButtonType.RED_WHITE,
                text = when {
                    // The button texts here are not passed through getText, unlike the title and
                    // body.
                    state.cameFromShowcase && state.userProfile != null -> LL.sheet_with_rp_button
                    state.cameFromShowcase -> LL.sheet_no_rp_button
                    else -> stringResource(id = R.string.risk_profile_empty_bottom_button)
                },
            ),
            onButtonClick = { toQuests() },
        )
    }

    private fun toResult() {
        // The result screen receives the strategyId that came in with this sheet's arguments.
        val direction = RiskProfileWarningBottomSheetDirections.toResult(
            RiskProfileResultArgs(strategyId = args.args.strategyId),
        )

        direction.nav()

        // Dismissal comes after navigation is started.
        dismiss()
    }

    private fun toQuests() {
        // Reads the current LiveData value directly; with no state yet, a click records nothing
        // and does not navigate.
        val state = viewModel.viewState.value ?: return
        // The event carries the qualified flag from the investor's risk profile.
        riskProfileFlow.onRiskProfileBottomInfoShowedPositive(state.investorRiskProfile.qualified)
        // The questionnaire opens with default arguments, so nothing from this sheet is passed on.
        val direction = RiskProfileWarningBottomSheetDirections.toQuests(RiskProfileQuestsArgs())
        direction.nav()
        dismiss()
    }

    // Fills the text's placeholders with the user's profile, the required profile and the product name.
    private fun RiskProfileWarniingState.getText(text: String): String = text.replace(
        "riskProfileName" to (userProfile?.riskProfileName ?: ""),
        "clientRiskProfileName" to (info?.requiredProfileName ?: ""),
        "productName" to (info?.productName ?: ""),
    )
}
