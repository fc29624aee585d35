/*
 * Renders a scrollable contact card for an investment manager from an
 * InvestManagerContactsViewState, stacking a close button, an optional round photo, the name, an
 * optional certification line and the contact actions. The composable holds no state of its own
 * beyond scroll position. Every click is passed to the caller through the lambda parameters, so
 * the caller decides what closing, sharing, estimating or picking a contact option does.
 */
package ru.zensabex.manager.presentation.manager_detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.feature.manager.R
import ru.zensabex.manager.domain.ContactType
import ru.zensabex.manager.presentation.InvestManagerContactsActions
import ru.zensabex.ui.common.bottom_sheet.headers.CloseIcon
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.LegacyColors
import ru.zensabex.ui.compose.utils.Styles

@Composable
internal fun InvestManagerContactsView(
    state: InvestManagerContactsViewState,
    onShareClick: (String) -> Unit,
    onEstimateClick: () -> Unit,
    onOptionClicked: (ContactType, String) -> Unit,
    onCloseClick: () -> Unit,
) {
    // The column scrolls vertically so long content stays reachable. The background is applied
    // before the bottom padding, so the 20 dp gap also takes the primary background color.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .background(CC.background.primary)
            .padding(bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The padding has no start inset, and the close icon sits in the top-start corner.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, end = 16.dp, bottom = 12.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            CloseIcon(onCloseClick)
        }

        // The photo and its 8 dp spacer appear only when the state has a photo. With null, the
        // name follows the close row directly.
        state.photo?.let {
            // Clipping comes before the background, so the dark tint stays inside the 160 dp
            // circle behind the remote image or its placeholder drawable.
            Image(
                painter = ImageSource.Remote(
                    url = state.photo.orEmpty(),
                    placeholder = R.drawable.ic_manager_placeholder,
                ).toPainter(),
                contentDescription = null,
                modifier = Modifier
                    .size(160.dp)
                    .clip(shape = CircleShape)
                    .background(LegacyColors.darkBlue05)
                    .align(Alignment.CenterHorizontally),
                contentScale = ContentScale.FillHeight,
            )
            Spacer(Modifier.height(8.dp))
        }

        BodyTitle(text = state.name)

        // The certification line is drawn only when present.
        if (state.certification != null) {
            Paragraph(
                text = state.certification,
                style = Styles.bodySecondary,
                color = CC.text.secondary,
                textAlign = TextAlign.Center,
            )
        }

        // Contact option clicks go straight to onOptionClicked with the ContactType and String
        // that the actions component supplies.
        InvestManagerContactsActions(
            state = state.contactsActionsState,
            onContactAction = onOptionClicked,
            onShareClick = onShareClick,
            onEstimateClick = onEstimateClick,
        )
    }
}
