/*
 * Shows a bottom sheet explaining why qualification by assets failed, choosing its wording from
 * the error type passed in the navigation arguments. The error type is mapped to a title string
 * and a body string, which are shown as stacked paragraphs under a fixed header. The header's
 * close icon dismisses the sheet. The primary button moves on to the qualification request screen,
 * and the secondary one pops back to the profile settings screen.
 */
package ru.zensabex.lk.qualification.presentation.user_details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.navArgs
import ru.zensabex.data.qualification.domain.model.QualificationByAssetsErrorType
import ru.zensabex.lk.navigation.utils.joinNavigator
import ru.zensabex.lk.qualification.R
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc

internal class QualErrorBottomSheet : BaseBottomSheet() {

    /**
     * Resolved lazily from the fragment arguments on first access, and its args property carries
     * the error type that selects the texts.
     */
    private val args by navArgs<QualErrorBottomSheetArgs>()

    @Composable
    override fun Content() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HeaderPrimary(
                title = stringResource(R.string.qual_really_sorry),
                onCloseClick = { dismiss() }
            )

            // Recomputed on every recomposition, and getString reads fragment resources directly
            // rather than through Compose.
            val texts = getTexts(error = args.args)

            // Entries render in list order, so each list's title string must come before its body
            // string.
            for (text in texts) {
                Paragraph(
                    text = text,
                    style = Styles.bodyPrimary,
                    color = cc.text.primary,
                )
            }

            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(R.string.qual_by_assets_error_positive_action),
                    true,
                ),
                onButtonClick = {
                    QualUserDetailsFragmentDirections.toQualRequest().nav()
                },
                secondaryButton = ButtonParams(
                    type = ButtonType.CLEAR_GRAY,
                    text = stringResource(R.string.qual_later_btn),
                ),
                onSecondaryButtonClick = {
                    joinNavigator.backTo(R.id.SettingsProfileFragment)
                }
            )
        }
    }

    private fun getTexts(error: QualificationByAssetsErrorType): List<String> {
        // The when has no else branch, so a new error type fails to compile until it gets its own
        // pair of texts here.
        return when (error) {
            QualificationByAssetsErrorType.BY_ALL_ASSETS -> renderAll()
            QualificationByAssetsErrorType.BY_FUND_ASSETS -> renderByFund()
            QualificationByAssetsErrorType.BY_DU_ASSETS -> renderByDu()
        }
    }

    private fun renderByFund(): List<String> {
        return listOf(
            getString(R.string.qual_by_fund_assets_error_title),
            getString(R.string.qual_by_fund_assets_error_text),
        )
    }

    private fun renderByDu(): List<String> {
        return listOf(
            getString(R.string.qual_by_du_assets_error_title),
            getString(R.string.qual_by_du_assets_error_text),
        )
    }

    private fun renderAll(): List<String> {
        return listOf(
            getString(R.string.qual_by_assets_error_title),
            getString(R.string.qual_by_assets_error_text),
        )
    }
}
