/*
 * Renders two read-only sections of an investor's profile as Compose cells: contacts (phone and
 * email) and passport details. Each function emits a SectionTitle followed by a column of Cell
 * rows, each built from a title string resource and a value read from the Investor. Any missing
 * value becomes an empty string, so every row still appears. Whether a nullable edit callback is
 * null decides if edit controls appear; whether email verification info is present decides how the
 * email row looks.
 */
package ru.zensabex.lk.qualification.presentation.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.user.EmailVerificationStatus
import ru.zensabex.core.domain.model.user.Investor
import ru.zensabex.lk.qualification.R
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.CellRightStatus
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.text.ActionIcon
import ru.zensabex.ui.compose.components.text.SectionTitle
import ru.zensabex.ui.compose.core.Hintable

/**
 * Both edit callbacks are optional. A row without a right action is display-only.
 */
@Composable
fun RenderContacts(
    investor: Investor,
    emailInfo: EmailVerificationStatus?,
    onPhoneEditClick: (() -> Unit)?,
    onEmailEditClick: (() -> Unit)?,
) {
    SectionTitle(text = stringResource(id = R.string.qual_settings_confirmation_contacts_title))
    // The phone cell is editable only when a listener is supplied
    Cell(
        middle = Middle.MultilineTitleInverse(
            title = stringResource(id = R.string.qual_settings_confirmation_label_phone),
            text = investor.phone?.toString() ?: ""
        ),
        right = if (onPhoneEditClick != null) Right.Action(R.drawable.ic_chevron_right_24) else null,
        onClick = onPhoneEditClick,
        onRightIconClick = onPhoneEditClick?.let { listener -> { _: Hintable.Target -> listener() } },
    )
    // With verification info, the email row always shows a chevron. A green check icon with
    // Positive status appears only when the email is confirmed. Taps on the row and on the chevron
    // call onEmailEditClick through a safe call, so when that callback is null the chevron still
    // shows but taps do nothing.
    if (emailInfo != null) {
        Cell(
            middle = Middle.MultilineTitleInverse(
                title = stringResource(id = R.string.qual_settings_confirmation_label_email),
                text = investor.email ?: "",
                iconRes = R.drawable.ic_check_circle_16.takeIf { emailInfo.isConfirmed },
                iconStatus = if (emailInfo.isConfirmed) CellRightStatus.Positive else CellRightStatus.Default,
            ),
            right = Right.Action(R.drawable.ic_chevron_right_24),
            onClick = { onEmailEditClick?.invoke() },
            onRightIconClick = { onEmailEditClick?.invoke() },
            divider = false,
        )
    } else {
        // Without verification info, the email row has no right action and no click handler, and
        // it shows only the address text.
        Cell(
            middle = Middle.MultilineTitleInverse(
                title = stringResource(id = R.string.qual_settings_confirmation_label_email),
                text = investor.email ?: ""
            ),
            divider = false,
        )
    }
}

/**
 * Shows full name, birth data, passport document fields and registration address. Only the section
 * title can offer editing; the rows themselves have no click handlers.
 */
@Composable
fun RenderPassport(
    investor: Investor,
    onEditClick: (() -> Unit)?,
) {
    // A null callback gives a plain title. A non-null callback adds a pencil icon whose action
    // invokes it.
    if (onEditClick == null) {
        SectionTitle(text = stringResource(id = R.string.qual_settings_confirmation_passport_title))
    } else {
        SectionTitle(text = stringResource(id = R.string.qual_settings_confirmation_passport_title),
            icon = ActionIcon.Drawable(R.drawable.ic_pencil_24),
            onActionClicked = { onEditClick() })
    }

    Cell(
        middle = Middle.MultilineTitleInverse(
            title = stringResource(id = R.string.qual_settings_confirmation_label_lastName),
            text = investor.lastName ?: ""
        ),
    )
    Cell(
        middle = Middle.MultilineTitleInverse(
            title = stringResource(id = R.string.qual_settings_confirmation_label_firstName),
            text = investor.firstName ?: ""
        ),
    )
    Cell(
        middle = Middle.MultilineTitleInverse(
            title = stringResource(id = R.string.qual_settings_confirmation_label_middleName),
            text = investor.middleName ?: ""
        ),
    )
    // The birthday goes through AlfaFormatter.formatDate only when it is non-null; otherwise the
    // row is blank.
    Cell(
        middle = Middle.MultilineTitleInverse(
            title = stringResource(id = R.string.qual_settings_confirmation_birth_date),
            text = investor.birthday?.let { AlfaFormatter.formatDate(it) } ?: ""
        ),
    )
    Cell(
        middle = Middle.MultilineTitleInverse(
            title = stringResource(id = R.string.qual_settings_confirmation_birth_place),
            text = investor.birthPlace ?: ""
        ),
    )
    // All four document rows read from investor.document, so when document is null, all four show
    // empty text. The passport id is turned into text with toString.
    Cell(
        middle = Middle.MultilineTitleInverse(
            title = stringResource(id = R.string.qual_settings_confirmation_passport_lbl),
            text = investor.document?.passportId?.toString() ?: ""
        ),
    )
    Cell(
        middle = Middle.MultilineTitleInverse(
            title = stringResource(id = R.string.qual_settings_confirmation_passport_kem_lbl),
            text = investor.document?.givenBy ?: ""
        ),
    )
    Cell(
        middle = Middle.MultilineTitleInverse(
            title = stringResource(id = R.string.qual_settings_confirmation_label_date_vidan),
            text = investor.document?.produceDate?.let { AlfaFormatter.formatDate(it) } ?: ""
        ),
    )
    Cell(
        middle = Middle.MultilineTitleInverse(
            title = stringResource(id = R.string.qual_settings_confirmation_label_vidan_code),
            text = investor.document?.departmentCode ?: ""
        ),
    )
    // The registration row shows the address's originalRaw text as stored, without formatting.
    Cell(
        middle = Middle.MultilineTitleInverse(
            title = stringResource(id = R.string.qual_settings_confirmation_registration_lbl),
            text = investor.permanentAddress?.originalRaw ?: ""
        ),
    )
}
