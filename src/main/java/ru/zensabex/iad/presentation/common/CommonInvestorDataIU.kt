/*
 * Builds read-only sections of an investor profile in Compose, one function per section: contacts,
 * passport data, residential address, and tax and public-official status. Each function emits a
 * SectionTitle followed by Cell rows filled straight from the Investor, with missing values shown
 * as empty text. Edit callbacks are nullable, and a null callback hides the pencil icon in the
 * passport, address and tax titles and the chevron on the phone row. The two private Boolean
 * extensions turn yes/no flags into string resource ids for the tax section.
 */
package ru.zensabex.iad.presentation.common

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.user.EmailVerificationStatus
import ru.zensabex.core.domain.model.user.Investor
import ru.zensabex.data.editable_form.utils.getVariantDisplayText
import ru.zensabex.data.editable_form.utils.toSelectorVariant
import ru.zensabex.iad.R
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.CellRightStatus
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.text.ActionIcon
import ru.zensabex.ui.compose.components.text.SectionTitle
import ru.zensabex.ui.compose.core.Hintable

/**
 * Shows the phone row, then one of two email rows chosen by whether a verification status is
 * present.
 */
@Composable
public fun RenderContacts(
    investor: Investor,
    status: EmailVerificationStatus?,
    onPhoneEditClick: (() -> Unit)?,
    onEmailEditClick: (() -> Unit)?
) {
    SectionTitle(
        text = stringResource(id = R.string.feature_settings_confirmation_contacts_title)
    )
    Cell(
        middle = Middle.MultilineTitleInverse(
            title = stringResource(id = R.string.feature_settings_confirmation_label_phone),
            text = investor.phone?.toString().orEmpty()
        ),
        right = onPhoneEditClick?.let {
            // The lambda ignores the callback it receives, so the callback's presence alone
            // decides whether the chevron appears.
            Right.Action(R.drawable.ic_chevron_right_24)
        },
        onClick = onPhoneEditClick,
        onRightIconClick = onPhoneEditClick?.let { listener -> { _: Hintable.Target -> listener() } },
    )
    // With a status, the email row always shows a chevron and always gets click handlers, which do
    // nothing if onEmailEditClick is null. A confirmed status adds a check icon with the Positive
    // tint, otherwise there is no icon and the tint is Default.
    if (status != null) {
        Cell(
            middle = Middle.MultilineTitleInverse(
                title = stringResource(R.string.feature_settings_confirmation_label_email),
                text = investor.email.orEmpty(),
                iconRes = if (status.isConfirmed) R.drawable.ic_check_circle_16 else null,
                iconStatus = if (status.isConfirmed) CellRightStatus.Positive else CellRightStatus.Default,
            ),
            right = Right.Action(R.drawable.ic_chevron_right_24),
            onClick = { onEmailEditClick?.invoke() },
            onRightIconClick = { onEmailEditClick?.invoke() },
        )
    } else {
        // Without a status, the email row is plain text with no icon, chevron or click handler.
        Cell(
            middle = Middle.MultilineTitleInverse(
                title = stringResource(R.string.feature_settings_confirmation_label_email),
                text = investor.email.orEmpty()
            ),
        )
    }
}

/**
 * Shows the passport section as read-only rows, with editing reachable only from the title.
 */
@Composable
public fun RenderPassport(
    investor: Investor,
    onEditClick: (() -> Unit)?
) {
    // The pencil icon is shown only when onEditClick is non-null, and the click handler safely
    // does nothing when it is null.
    SectionTitle(
        text = stringResource(id = R.string.feature_settings_confirmation_passport_title),
        icon = onEditClick?.let {
            ActionIcon.Drawable(
                res = R.drawable.ic_pencil_24
            )
        },
        onActionClicked = { onEditClick?.invoke() }
    )
    Cell(
        middle = Middle.MultilineTitleInverse(
            title = stringResource(id = R.string.feature_settings_confirmation_label_lastName),
            text = investor.lastName.orEmpty()
        ),
    )
    Cell(
        middle = Middle.MultilineTitleInverse(
            title = stringResource(id = R.string.feature_settings_confirmation_label_firstName),
            text = investor.firstName.orEmpty()
        ),
    )
    Cell(
        middle = Middle.MultilineTitleInverse(
            title = stringResource(id = R.string.feature_settings_confirmation_label_middleName),
            text = investor.middleName.orEmpty()
        ),
    )
    // The formatter runs only for a non-null birthday; a null birthday gives an empty string
    // instead.
    Cell(
        middle = Middle.MultilineTitleInverse(
            title = stringResource(id = R.string.feature_settings_confirmation_birth_date),
            text = investor.birthday?.let {
                AlfaFormatter.formatDate(it)
            }.orEmpty()
        ),
    )
    Cell(
        middle = Middle.MultilineTitleInverse(
            title = stringResource(id = R.string.feature_settings_confirmation_birth_place),
            text = investor.birthPlace.orEmpty()
        ),
    )
    // Both a missing document and a missing passportId give empty text.
    Cell(
        middle = Middle.MultilineTitleInverse(
            title = stringResource(id = R.string.feature_settings_confirmation_passport_lbl),
            text = investor.document?.passportId?.toString().orEmpty()
        ),
    )
    Cell(
        middle = Middle.MultilineTitleInverse(
            title = stringResource(id = R.string.feature_settings_confirmation_passport_kem_lbl),
            text = investor.document?.givenBy.orEmpty()
        ),
    )
    Cell(
        middle = Middle.MultilineTitleInverse(
            title = stringResource(id = R.string.feature_settings_confirmation_label_date_vidan),
            text = investor.document?.produceDate?.let {
                AlfaFormatter.formatDate(it)
            }.orEmpty()
        ),
    )
    Cell(
        middle = Middle.MultilineTitleInverse(
            title = stringResource(id = R.string.feature_settings_confirmation_label_vidan_code),
            text = investor.document?.departmentCode.orEmpty()
        ),
    )
    // This registration row reads permanentAddress, while RenderAddress reads residentialAddress.
    Cell(
        middle = Middle.MultilineTitleInverse(
            title = stringResource(id = R.string.feature_settings_confirmation_registration_lbl),
            text = investor.permanentAddress?.originalRaw.orEmpty()
        ),
    )
}

/**
 * Shows the residential address as a titled section holding one unlabeled row.
 */
@Composable
public fun RenderAddress(
    investor: Investor,
    onEditClick: (() -> Unit)?
) {
    SectionTitle(
        text = stringResource(id = R.string.feature_settings_confirmation_registration_fact_lbl),
        icon = onEditClick?.let {
            ActionIcon.Drawable(
                res = R.drawable.ic_pencil_24
            )
        },
        onActionClicked = { onEditClick?.invoke() }
    )
    // Middle.Title has no label, so the row holds only the raw address, or an empty string when
    // there is none.
    Cell(
        middle = Middle.Title(
            investor.residentialAddress?.originalRaw.orEmpty()
        ),
    )
}

/**
 * Shows the INN, public-official status and the US and RF answers, with the same optional pencil
 * as the other sections.
 */
@Composable
public fun RenderTaxAndPublicOfficial(
    investor: Investor,
    onEditClick: (() -> Unit)?
) {
    SectionTitle(
        text = stringResource(id = R.string.feature_settings_confirmation_label_inn_and_public_official),
        icon = onEditClick?.let {
            ActionIcon.Drawable(
                res = R.drawable.ic_pencil_24
            )
        },
        onActionClicked = { onEditClick?.invoke() }
    )
    Cell(
        middle = Middle.MultilineTitleInverse(
            title = stringResource(R.string.feature_settings_confirmation_label_inn),
            text = investor.inn?.value.orEmpty()
        ),
    )
    // LocalContext.current is read during composition because getVariantDisplayText needs a
    // Context to resolve the text.
    Cell(
        middle = Middle.MultilineTitleInverse(
            title = stringResource(R.string.feature_settings_confirmation_label_public_official),
            text = investor.publicOfficial.toSelectorVariant().getVariantDisplayText(LocalContext.current)
        ),
    )
    // usaCitizen is a plain Boolean here, so the row always shows one of the two answer strings.
    Cell(
        middle = Middle.MultilineTitleInverse(
            title = stringResource(R.string.feature_settings_confirmation_label_agreement_usa),
            text = stringResource(
                id = investor.usaCitizen.getUsaCitizenText()
            )
        ),
    )
    Cell(
        middle = Middle.MultilineTitleInverse(
            title = stringResource(R.string.feature_settings_confirmation_label_agreement_rf),
            text = stringResource(
                id = investor.rfResident.getRfCitizenText()
            )
        ),
    )
}

@StringRes
private fun Boolean.getUsaCitizenText(): Int {
    return if (this) {
        R.string.feature_settings_confirmation_label_agreement_usa_true
    } else {
        R.string.feature_settings_confirmation_label_agreement_usa_false
    }
}

/**
 * Follows the same true/false mapping as getUsaCitizenText, but for the RF resident flag.
 */
@StringRes
private fun Boolean.getRfCitizenText(): Int {
    return if (this) {
        R.string.feature_settings_confirmation_label_agreement_rf_true
    } else {
        R.string.feature_settings_confirmation_label_agreement_rf_false
    }
}
