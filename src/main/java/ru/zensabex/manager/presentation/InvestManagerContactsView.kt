/*
 * Renders a vertical list of action rows for contacting an investment manager, in a fixed order:
 * call, WhatsApp, Telegram, email, then estimate and share. A contact row appears only when its
 * value in InvestManagerContactsActionsState is non-null. The estimate row appears only when the
 * options allow rating. Contact clicks pass the chosen ContactType and its string to
 * onContactAction, while estimate and share go to their own callbacks, so the caller owns every
 * side effect.
 */
package ru.zensabex.manager.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import ru.zensabex.feature.manager.R
import ru.zensabex.manager.domain.ContactType
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.ImageSource

@Composable
fun InvestManagerContactsActions(
    state: InvestManagerContactsActionsState,
    onContactAction: (ContactType, String) -> Unit,
    onShareClick: (String) -> Unit,
    onEstimateClick: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The null check smart-casts the val phone to String, which lets the click lambda pass it
        // without a null assertion.
        if (state.phone != null) {
            Cell(
                left = Left.Icon(ImageSource.Res(R.drawable.ic_call_24)),
                middle = Middle.Title(stringResource(R.string.call_manager)),
                right = Right.Action(R.drawable.ic_arrow_right),
                onClick = {
                    onContactAction(ContactType.PHONE, state.phone)
                },
                divider = true,
            )
        }
        // Read from LocalContext during composition, so the WhatsApp check runs again on each
        // recomposition. The result is kept in a local so the click passes the same value that
        // decided whether the row is shown.
        val whatsAppPhone = state.getWhatsAppPhone(LocalContext.current)
        if (whatsAppPhone != null) {
            Cell(
                left = Left.Icon(ImageSource.Res(R.drawable.ic_whatsapp_24)),
                middle = Middle.Title(stringResource(R.string.whatsapp)),
                right = Right.Action(R.drawable.ic_arrow_right),
                onClick = {
                    onContactAction(ContactType.WHATSAPP, whatsAppPhone)
                },
                divider = true,
            )
        }
        if (state.telegram != null) {
            Cell(
                left = Left.Icon(ImageSource.Res(R.drawable.ic_telegram_24)),
                middle = Middle.Title(stringResource(R.string.telegram)),
                right = Right.Action(R.drawable.ic_arrow_right),
                onClick = {
                    onContactAction(ContactType.TELEGRAM, state.telegram)
                },
                divider = true,
            )
        }
        if (state.email != null) {
            Cell(
                left = Left.Icon(ImageSource.Res(R.drawable.ic_envelope_24)),
                middle = Middle.Title(stringResource(R.string.write_letter)),
                right = Right.Action(R.drawable.ic_arrow_right),
                onClick = {
                    onContactAction(ContactType.EMAIL, state.email)
                },
                divider = true,
            )
        }
        // Unlike the contact rows, this one depends only on the options flag, not on any manager
        // field, and its callback takes no string.
        if (state.managerContactOptions.evaluatable) {
            Cell(
                left = Left.Icon(ImageSource.Res(R.drawable.ic_star_filled_24)),
                middle = Middle.Title(stringResource(R.string.estimate)),
                right = Right.Action(R.drawable.ic_arrow_right),
                onClick = {
                    onEstimateClick()
                },
                divider = true,
            )
        }
        // Held in a local so the value checked for null is the same one later passed to
        // onShareClick.
        val shareText = state.managerContactOptions.shareText
        if (shareText != null) {
            Cell(
                left = Left.Icon(ImageSource.Res(R.drawable.ic_share_24)),
                middle = Middle.Title(stringResource(R.string.share_contact)),
                right = Right.Action(R.drawable.ic_arrow_right),
                onClick = {
                    onShareClick(shareText)
                },
                divider = true,
            )
        }
    }
}
