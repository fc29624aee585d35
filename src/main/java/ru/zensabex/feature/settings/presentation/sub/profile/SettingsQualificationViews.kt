/*
 * Shows the investor qualification entry of the profile settings as one tappable cell, or nothing
 * at all. RenderQualification first decides whether the row is visible, then picks a subtitle and
 * an optional warning icon from the status, and passes both row and chevron taps to the caller's
 * onClick.
 */
package ru.zensabex.feature.settings.presentation.sub.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.zensabex.core.domain.model.qualification.QualificationStatus
import ru.zensabex.data.qualification.domain.model.InvestorQualification
import ru.zensabex.feature.settings.R
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.ImageSource

@Composable
internal fun RenderQualification(
    qual: InvestorQualification,
    onClick: () -> Unit,
) {
    // The row is hidden only when qualification is not allowed and no status exists, so a user who
    // already has a status still sees it.
    if (!qual.isQualificationAllowed && qual.status == null) return

    // A null status falls to the else branch, as does any status not listed. For example, an
    // allowed user with no status gets the "got new" subtitle.
    val subtitleRes = when (qual.status) {
        QualificationStatus.IN_PROCESS -> R.string.settings_app_qualification_in_progress
        QualificationStatus.DOCUMENTS_ERROR -> R.string.settings_app_qualification_documents_error
        QualificationStatus.DECLINED -> R.string.settings_app_qualification_declined
        else -> R.string.settings_app_qualification_got_new
    }
    // Only the documents-error status adds the warning icon next to the subtitle.
    val needsAttention = qual.status == QualificationStatus.DOCUMENTS_ERROR
    // A tap on the chevron runs the same action as a tap on the row.
    Cell(
        left = Left.CircleIllustration(ImageSource.Res(R.drawable.ic_gem_24)),
        middle = Middle.MultilineTitle(
            title = stringResource(R.string.settings_app_qual_title),
            subtitle = stringResource(subtitleRes),
            iconRes = if (needsAttention) R.drawable.ic_warning_16 else null,
        ),
        right = Right.Action(R.drawable.ic_chevron_right_24),
        onClick = onClick,
        onRightIconClick = { onClick() },
    )
}
