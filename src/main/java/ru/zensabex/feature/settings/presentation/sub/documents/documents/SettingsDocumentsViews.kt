/*
 * Builds the Compose UI for the settings documents section: a scrollable list of signed document
 * bundles grouped by date, and a list of unsigned bundles that can be picked and then signed or
 * refused. These composables hold no state of their own. The caller passes in the data and the set
 * of picked bundles, and gets taps back through callbacks, so a picked bundle shows as checked
 * only after the caller adds it to pickedDocuments. Both card composables share the private Title
 * and Label helpers and the same category, name and bundle-size layout.
 */
package ru.zensabex.feature.settings.presentation.sub.documents.documents

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import org.joda.time.LocalDate

import ru.zensabex.data.documents.domain.model.document.DocumentBundle
import ru.zensabex.feature.settings.R
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.selection_controls.Checkbox
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable

/**
 * Groups appear in the map's own iteration order, since nothing here sorts them. A group under a
 * null date gets no header, so its cards follow straight after the previous group's items. The
 * opt-in is required by stickyHeader.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun RenderAllDocuments(
    signedDocuments: Map<LocalDate?, List<DocumentBundle>>,
    today: LocalDate,
    onBundleClicked: (DocumentBundle) -> Unit = {},
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize(),
        contentPadding = PaddingValues(vertical = 16.dp)
    ) {
        // This runs inside the LazyColumn's list scope, so each group adds its header and then its
        // cards to the same lazy list.
        signedDocuments.forEach { (date, bundles) ->
            if (date != null) {
                // The header stays pinned to the top while its group scrolls and gives way when
                // the next group's header reaches it.
                stickyHeader {
                    StickyDateHeader(
                        date = date,
                        today = today,
                    )
                }
            }
            // No key is passed, so each card's identity is its position in the list.
            items(bundles) { bundle ->
                DocumentSignedCard(bundle, onBundleClicked)
            }
        }
    }
}


/**
 * The list, or the empty-state spacer, takes weight 1f, which keeps the button block at the bottom
 * of the Column.
 */
@Composable
internal fun RenderUnsignedDocuments(
    unsignedDocuments: List<DocumentBundle>,
    pickedDocuments: List<DocumentBundle>,
    onBundleClicked: (DocumentBundle) -> Unit = {},
    onBundleSelected: (DocumentBundle) -> Unit = {},
    onSignClicked: () -> Unit,
    onRefuseClicked: () -> Unit,
) {
    Column {
        // With no unsigned bundles a centred message is shown instead of the list.
        if (unsignedDocuments.isEmpty()) {
            Space(16.dp)
            Paragraph(
                text = stringResource(R.string.settings_documents_bundle_no_documents),
                style = Styles.bodyPrimary,
                textAlign = TextAlign.Center,
            )
            // This fills the leftover height in place of the list, keeping the layout the same
            // size as the non-empty case.
            Box(Modifier.weight(1f))
        } else {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentPadding = PaddingValues(vertical = 16.dp)
            ) {
                // The checked state comes from pickedDocuments.contains, which compares bundles
                // with equals and scans the whole picked list for each card.
                items(unsignedDocuments) { bundle ->
                    DocumentUnsignedCard(
                        bundle,
                        pickedDocuments.contains(bundle),
                        onBundleClicked,
                        onBundleSelected
                    )
                }
            }
        }

        // This always follows the list, but it draws nothing when there are no unsigned bundles.
        RenderButtonsUnsigned(
            unsignedCount = unsignedDocuments.size,
            pickedCount = pickedDocuments.size,
            onSignClicked,
            onRefuseClicked,
        )
    }
}


@Composable
private fun RenderButtonsUnsigned(
    unsignedCount: Int,
    pickedCount: Int,
    onSignClicked: () -> Unit, onRefuseClicked: () -> Unit,
) {
    // With zero unsigned bundles no buttons are shown. This also covers the empty-state branch
    // above.
    if (unsignedCount <= 0) return

    // Both buttons share this flag. For example, 5 unsigned and 0 picked leaves both disabled, and
    // 5 unsigned with 1 picked enables both.
    val markedDocumentsExists = pickedCount > 0

    VerticalButtonBlock(
        ButtonParams(
            type = ButtonType.RED_WHITE,
            text = stringResource(R.string.settings_documents_bundle_bottom_sign),
            enabled = markedDocumentsExists
        ),
        onSignClicked,
        ButtonParams(
            type = ButtonType.CLEAR_GRAY,
            text = stringResource(R.string.settings_documents_bundle_bottom_refuse),
            enabled = markedDocumentsExists
        ),
        onRefuseClicked,
    )
}


/**
 * A tap on the card body and a tap on the bundle-size row both call onBundleClicked with this
 * bundle.
 */
@Composable
internal fun DocumentSignedCard(bundle: DocumentBundle, onBundleClicked: (DocumentBundle) -> Unit) {
    // The modifier order matters here. The first padding leaves the outer gap, clip comes before
    // background so the corners are rounded, and clickable comes before the inner padding so the
    // padded area is tappable and the ripple is clipped.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 8.dp,
            )
            .clip(RoundedCornerShape(12.dp))
            .background(CC.background.surface)
            .elementClickable(onClick = { onBundleClicked(bundle) })
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // fill = true makes this text column take all the width left in the row.
            Column(modifier = Modifier.weight(weight = 1f, fill = true)) {
                Title(
                    text = bundle.category,
                    modifier = Modifier.wrapContentWidth()
                )
                Spacer(modifier = Modifier.size(4.dp))
                Label(
                    text = bundle.name
                )
            }
        }
        Space(12.dp)

        // This row has its own clickable inside the clickable card, so taps on the row go to the
        // row's handler and not to the card's.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(5.dp))
                .elementClickable(onClick = { onBundleClicked(bundle) }),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_chevron_down_24),
                contentDescription = "",
                modifier = Modifier.size(16.dp),
                tint = CC.elements.primary
            )
            Space(4.dp)
            Title(
                text = stringResource(R.string.settings_documents_bundle, bundle.size),
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}


/**
 * Here a tap on the card body toggles selection through onBundleSelected, while only the
 * bundle-size row calls onBundleClicked.
 */
@Composable
internal fun DocumentUnsignedCard(
    bundle: DocumentBundle,
    checked: Boolean,
    onBundleClicked: (DocumentBundle) -> Unit = {},
    onBundleSelected: (DocumentBundle) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 8.dp,
            )
            .clip(RoundedCornerShape(12.dp))
            .background(CC.background.surface)
            .elementClickable(onClick = { onBundleSelected(bundle) })
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With weight 1f the text takes the space left after the checkbox, so long text wraps
            // instead of pushing the checkbox out.
            Column(modifier = Modifier.weight(weight = 1f, fill = true)) {
                Title(
                    text = bundle.category,
                    modifier = Modifier.wrapContentWidth()
                )
                Spacer(modifier = Modifier.size(4.dp))
                Label(
                    text = bundle.name
                )
            }
            // The checkbox only reflects the checked parameter. Its change lambda reports a
            // selection just as a card tap does, and the new state appears only after the caller
            // updates pickedDocuments.
            Checkbox(
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .padding(start = 16.dp, end = 8.dp),
                checked = checked,
                enabled = true
            ) {
                onBundleSelected(bundle)
            }
        }
        Space(12.dp)

        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(5.dp))
                .elementClickable(onClick = { onBundleClicked(bundle) }),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_chevron_down_24),
                contentDescription = "",
                modifier = Modifier.size(16.dp),
                tint = CC.elements.primary
            )
            Space(4.dp)
            Title(
                text = stringResource(R.string.settings_documents_bundle, bundle.size),
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}


/**
 * Shows at most 3 lines and ends longer text with an ellipsis. The modifier lets the caller choose
 * wrap or fill width.
 */
@Composable
private fun Title(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = CC.text.primary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
        style = Styles.cellsPrimary,
    )
}

/**
 * Uses the same 3-line ellipsis rule as Title, but with secondary colour and a smaller style. It
 * takes no modifier.
 */
@Composable
private fun Label(text: String) {
    Text(
        text = text,
        color = CC.text.secondary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
        style = Styles.bodySmall,
    )
}
