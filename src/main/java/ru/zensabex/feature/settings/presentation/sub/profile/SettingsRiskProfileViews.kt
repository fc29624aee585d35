/*
 * Composable pieces for the profile settings screen: an email-verification prompt, a static
 * confirmation informer, and a status section with risk-profile and qualification rows. Each
 * function gets resolved state and click callbacks from the caller and keeps no state of its own,
 * so what appears depends only on the values passed in. Null state leads to a shimmer placeholder
 * or to nothing being drawn.
 */
package ru.zensabex.feature.settings.presentation.sub.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.zensabex.core.domain.model.user.EmailVerificationStatus
import ru.zensabex.data.qualification.domain.model.InvestorQualification
import ru.zensabex.data.risk_profile.domain.model.InvestorRiskProfile
import ru.zensabex.feature.settings.R
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.informers.CtaInformer
import ru.zensabex.ui.compose.components.informers.Informer
import ru.zensabex.ui.compose.components.shimmers.CellShimmer
import ru.zensabex.ui.compose.components.text.SectionTitle
import ru.zensabex.ui.compose.core.ImageSource

@Composable
fun RenderEmailInformer(
    email: String,
    emailPromo: EmailVerificationStatus?,
    onEmailVerifyClicked: () -> Unit,
    onEmailVerifyAgainClicked: () -> Unit
) {
    // A null status, or any status other than the two handled here, falls to the empty branch, so
    // no email prompt is drawn.
    when (emailPromo) {
        EmailVerificationStatus.IN_PROGRESS -> {
            // The button calls the verify-again callback, and the comment slot is given an empty
            // string.
            CtaInformer(
                title = stringResource(R.string.settings_confirmation_email_informer_title),
                message = stringResource(R.string.settings_confirmation_email_informer_message),
                buttonText = stringResource(R.string.settings_confirmation_email_informer_comment),
                comment = "",
                onClick = onEmailVerifyAgainClicked,
            )
        }

        EmailVerificationStatus.AVAILABLE -> {
            // Tapping the card or its chevron both call onEmailVerifyClicked, so either target
            // starts verification; the subtitle shows the email exactly as passed.
            CellCard(
                left = Left.IllustrationLarge(
                    source = ImageSource.Res(
                        R.drawable.ic_evenlope_56
                    )
                ),
                middle = Middle.MultilineTitle(
                    title = stringResource(
                        R.string.settings_confirmation_email_banner_title
                    ),
                    subtitle = email
                ),
                right = Right.Action(
                    iconRes = R.drawable.ic_chevron_right_24
                ),
                onClick = onEmailVerifyClicked,
                onRightIconClick = {
                    onEmailVerifyClicked()
                },
            )
        }

        else -> {}
    }
}

@Composable
fun RenderInformer(show: Boolean) {
    // When show is false this composable emits nothing at all.
    if (show) {
        Informer(
            title = stringResource(R.string.settings_confirmation_informer_title),
            message = stringResource(R.string.settings_confirmation_informer_message),
            iconRes = R.drawable.ic_time_24
        )
    }
}

@Composable
fun RenderRiskProfiles(
    riskState: InvestorRiskProfile?,
    qualState: InvestorQualification?,
    onRiskProfileClicked: () -> Unit,
    onQualClicked: () -> Unit
) {
    // The section title is drawn even while both states are still null.
    SectionTitle(
        text = stringResource(R.string.settings_confirmation_status)
    )
    // The two rows are handled separately, so the risk row can show real data while the
    // qualification row still shows a shimmer, or the other way round.
    if (riskState == null) {
        CellShimmer()
    } else {
        RenderRiskProfile(riskState, onRiskProfileClicked)
    }
    // A non-null qualification is drawn by RenderQualification, placed below the risk row.
    if (qualState == null) {
        CellShimmer()
    } else {
        RenderQualification(qualState, onQualClicked)
    }
}

/**
 * For example, a RiskProfile uses its riskProfileName as the subtitle, and an UndefinedRiskProfile
 * uses the localized "not determined" text.
 */
@Composable
fun RenderRiskProfile(
    riskProfile: InvestorRiskProfile,
    onClick: () -> Unit
) {
    // Unknown profile kinds render nothing
    val subtitle = when (riskProfile) {
        is InvestorRiskProfile.RiskProfile ->
            riskProfile.riskProfileName

        is InvestorRiskProfile.UndefinedRiskProfile ->
            stringResource(R.string.settings_app_rp_profile_not_determined)

        else -> return
    }
    // Both the row tap and the chevron tap go to the same onClick, and divider is set so the row
    // is drawn with a divider.
    Cell(
        left = Left.CircleIllustration(
            ImageSource.Res(R.drawable.ic_user_24)
        ),
        middle = Middle.MultilineTitle(
            title = stringResource(R.string.settings_app_rp_profile_title),
            subtitle = subtitle
        ),
        right = Right.Action(
            iconRes = R.drawable.ic_chevron_right_24
        ),
        onClick = onClick,
        onRightIconClick = {
            onClick()
        },
        divider = true,
    )
}
