/*
 * Lays out a passport-attachment area with up to three page slots, each drawn as a card that
 * either shows the chosen image or prompts the user to pick one. AttachDocumentView reads paths
 * and hasExtraPhoto from the view state and maps list indices 0, 1 and 2 to DocumentPage.FIRST,
 * SECOND and THIRD. It forwards each slot's taps to the caller's callbacks, tagged with that page.
 * Photo holds no state: whether it shows an image with a close button or the add prompt depends
 * only on whether its FileSelected is null.
 */
package ru.zensabex.attach_documents.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter

import ru.zensabex.attach_documents.R
import ru.zensabex.core.domain.model.file.DocumentPage
import ru.zensabex.core.domain.model.file.FileSelected
import ru.zensabex.ui.compose.components.buttons.OverlayCloseButton
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable

/**
 * Declared on ColumnScope so that Modifier.weight can give the box the leftover height of the
 * parent column; maxHeight inside the box is that share.
 */
@Composable
fun ColumnScope.AttachDocumentView(
    state: AttachDocumentFragmentViewState,
    onSelectImageClicked: (DocumentPage) -> Unit,
    onClearClicked: (DocumentPage) -> Unit,
    onPhotoContentClicked: (DocumentPage) -> Unit
) {
    BoxWithConstraints(
        modifier = Modifier.weight(1f)
    ) {
        // Each card starts at 152dp; it is a var because it shrinks below when the third page is
        // shown and the space is short.
        var photoHeight = 152.dp
        val extraSpace = 8.dp

        // With the extra page the stack needs 152 * 2 + 8 = 312dp; without it a single 152dp card
        // is used and is never resized to fit maxHeight.
        val sumHeight =
            if (state.hasExtraPhoto) (photoHeight * 2) + extraSpace
            else photoHeight

        // With an extra page the two stacked photos share the available height
        if (sumHeight < maxHeight && state.hasExtraPhoto) {
            // This gives (312 - 8) / 2 = 152dp, so the height stays unchanged when there is room.
            photoHeight = (sumHeight - extraSpace) / 2
        } else if (sumHeight >= maxHeight && state.hasExtraPhoto) {
            // With a maxHeight of 280dp, for example, each card becomes (280 - 8) / 2 = 136dp, so
            // both cards plus the gap fit exactly.
            photoHeight = (maxHeight - extraSpace) / 2
        }

        Column {
            // The left column stacks pages 1 and 3, and page 2 sits to the right. Page 2 has the
            // same single-card height, so it lines up with page 1 only.
            Row(modifier = Modifier.padding(horizontal = 16.dp)) {
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    // getOrNull returns null when paths is shorter than the index, so a missing
                    // entry shows the empty add prompt instead of throwing.
                    Photo(
                        text = stringResource(R.string.passport_page_1),
                        selected = state.paths.getOrNull(0),
                        onSelectImageClicked = { onSelectImageClicked(DocumentPage.FIRST) },
                        onClearClicked = { onClearClicked(DocumentPage.FIRST) },
                        onPhotoContentClicked = { onPhotoContentClicked(DocumentPage.FIRST) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(photoHeight)
                    )

                    if (state.hasExtraPhoto) {
                        Space(extraSpace)
                        Photo(
                            text = stringResource(R.string.passport_page_3),
                            selected = state.paths.getOrNull(2),
                            onSelectImageClicked = { onSelectImageClicked(DocumentPage.THIRD) },
                            onClearClicked = { onClearClicked(DocumentPage.THIRD) },
                            onPhotoContentClicked = { onPhotoContentClicked(DocumentPage.THIRD) },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(photoHeight)
                        )
                    }
                }
                // The same 8dp gap separates the two columns horizontally as separates the stacked
                // cards vertically.
                Space(extraSpace)
                Photo(
                    text = stringResource(R.string.passport_page_2),
                    selected = state.paths.getOrNull(1),
                    onSelectImageClicked = { onSelectImageClicked(DocumentPage.SECOND) },
                    onClearClicked = { onClearClicked(DocumentPage.SECOND) },
                    onPhotoContentClicked = { onPhotoContentClicked(DocumentPage.SECOND) },
                    modifier = Modifier
                        .weight(1f)
                        .height(photoHeight)
                )
            }

            // Takes the height remaining below the row, so the cards stay pinned to the top of the
            // box.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

/**
 * Card for one page slot; the text label appears only while the slot is empty.
 */
@Composable
private fun Photo(
    text: String,
    selected: FileSelected?,
    onSelectImageClicked: () -> Unit,
    onClearClicked: () -> Unit,
    onPhotoContentClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = CC.background.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {

        Box(
            modifier = modifier
                .elementClickable {
                    // The same tap area does two jobs: it picks an image when the slot is empty
                    // and opens the chosen one otherwise.
                    if (selected == null) {
                        onSelectImageClicked.invoke()
                    } else {
                        onPhotoContentClicked.invoke()
                    }
                }
        ) {
            if (selected != null) {
                // Coil loads the image from the file's uri asynchronously, so the card can be
                // drawn before the image arrives.
                val painter = rememberAsyncImagePainter(selected.uri)
                // Crop fills the whole card and cuts off whatever does not match the card's aspect
                // ratio.
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize(),
                    contentScale = ContentScale.Crop
                )

                // Drawn after the image so it sits on top of it in the top-right corner; this
                // button is the only way to clear a slot from here.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(8.dp)
                ) {
                    OverlayCloseButton(
                        action = onClearClicked
                    )
                }
            } else {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 16.dp)
                ) {
                    // Equal weighted spacers above and below the icon centre it vertically in the
                    // space above the label.
                    Spacer(modifier = Modifier.weight(1f))
                    Image(
                        painter = painterResource(R.drawable.ic_circle_plus_24),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .align(Alignment.CenterHorizontally)
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        text = text,
                        modifier = Modifier.fillMaxWidth(),
                        color = CC.text.secondary,
                        textAlign = TextAlign.Center,
                        style = Styles.cellsComment
                    )
                }

            }
        }
    }

}
