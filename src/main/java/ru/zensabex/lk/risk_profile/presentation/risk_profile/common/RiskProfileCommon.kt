/*
 * Composable building blocks for a risk profile screen: a title, a cell that leads to the results
 * file, a list of title and description rows, and an informer with a button. None of them holds
 * state; every click is passed on to a callback that the caller supplies. All text except the list
 * rows comes from string resources.
 */
package ru.zensabex.lk.risk_profile.presentation.risk_profile.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.zensabex.core.domain.model.news.TextContent
import ru.zensabex.data.risk_profile.domain.model.TitleDescription
import ru.zensabex.lk.risk_profile.R
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.informers.CtaInformer
import ru.zensabex.ui.compose.components.text.ListItemPrimary
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.core.ImageSource

@Composable
fun RiskTitle(
    riskProfileName: String,
    qual: Boolean = false,
) {
    // The risk profile name fills the format argument of the title string.
    ScreenTitle(
        title = stringResource(R.string.risk_profile_about_title, riskProfileName),
        subtitle =
            when (qual) {
                true -> stringResource(R.string.risk_profile__qual_subtitle)
                // When qual is false, the subtitle is an empty string rather than a missing one;
                // how ScreenTitle shows it is decided there.
                false -> ""
            },
    )
}

@Composable
fun RiskFile(onDownloadResultsClicked: () -> Unit) {
    Cell(
        left = Left.CircleIllustration(ImageSource.Res(R.drawable.ic_document_24)),
        middle =
            Middle.MultilineTitle(
                stringResource(R.string.risk_profile_about_results_title),
                stringResource(R.string.risk_profile_about_results_subtitle)
            ),
        right = Right.Action(R.drawable.ic_chevron_right_24),
        onClick = {
            onDownloadResultsClicked()
        },
        // Clicking any hint target of the cell also downloads the results
        onMiddleIconClick = {
            onDownloadResultsClicked()
        },
    )
}

@Composable
fun RiskContent(riskProfileDesc: List<TitleDescription>) {
    // An empty list returns before anything is composed, so nothing is shown for it.
    if (riskProfileDesc.isEmpty()) return
    riskProfileDesc.forEach {
        // Each entry becomes one row, in list order, with its title and description wrapped as
        // plain text.
        ListItemPrimary(
            TextContent.Plain(it.title),
            TextContent.Plain(it.description)
        )
    }
}

@Composable
fun UnsignedBlock(onClick: () -> Unit) {
    // The caller's callback is handed to the informer unchanged.
    CtaInformer(
        message =
            stringResource(R.string.risk_profile_about_informer_message),
        buttonText = stringResource(R.string.risk_profile_about_continue_pass),
        title = stringResource(R.string.risk_profile_about_informer_title),
        onClick = onClick,
    )
}
