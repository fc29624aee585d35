/*
 * Shows an offer's consultants as a titled carousel on a rounded surface card, or shows nothing
 * when the list is empty. Each consultant becomes a carousel item that gets the consultant's photo
 * and a name split across lines.
 */
package ru.zensabex.lk.presentation.idu.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.core.domain.model.showcase.IduOffer
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.components.carousel.PersonCarouselItem
import ru.zensabex.ui.compose.components.carousel.PersonCarousel
import ru.zensabex.ui.compose.components.text.BodyTitleTricky
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space

@Composable
fun OurTeamView(consultants: List<IduOffer.Consultant>) {
    // Returning early emits nothing at all, so an empty list leaves no title, card or spacing
    // behind.
    if (consultants.isEmpty()) return
    // Padding comes before clip and background, so the rounded card is inset 16dp from both sides.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(CC.background.surface)
    ) {
        // A transparent background lets the card's surface colour show through behind the title.
        BodyTitleTricky(
            title = stringResource(id = R.string.our_team),
            textAlign = TextAlign.Start,
            bgColor = Color.Transparent,
        )
        PersonCarousel(
            items = consultants.map {
                // For example, "Ivan Petrov Sergeevich" becomes "Ivan\nPetrov", and a one-word
                // name stays unchanged. With a double space, "A  B" splits into "A", "" and "B",
                // which gives "A\n".
                PersonCarouselItem(
                    // first two words of the name, one per line
                    name = it.name.split(" ")
                        .take(2)
                        .joinToString("\n") { str -> str },
                    image = it.photo,
                )
            }
        )
        // Adds 16dp of space inside the card, below the carousel.
        Space(size = 16.dp)
    }
}
