/*
 * Shows a horizontally scrolling row of privilege cards, each a fixed-size rounded tile with a
 * remote image, a name, a description and an optional click handler. ListPrivilegeCard reads the
 * available width from BoxWithConstraints, asks getCardWidth once for a card width, and passes
 * that same width to every PrivilegeCard it emits. getCardWidth starts from a 150dp base and adds
 * a tenth of it when the padded width divides almost evenly into card-plus-gap steps.
 */
package ru.zensabex.alfa_wealth.presentation.util

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.collections.immutable.ImmutableList
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthPrivilege
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.imageShining
import ru.zensabex.ui.compose.utils.modifyNonNull

/**
 * Fraction of the base card width used both as the near-fit threshold and as the extra width
 * added: 0.1 × 150dp = 15dp.
 */
const val ratioOfVisibility = 0.1f

private val desiredCardWidth = 150.dp

@Composable
fun ListPrivilegeCard(
    privileges: ImmutableList<AlfaWealthPrivilege>,
    onPrivilegeClick: (AlfaWealthPrivilege) -> Unit,
) = BoxWithConstraints {

    val scrollableState = rememberScrollState()

    // remember has no keys, so the width is computed from the first maxWidth seen and kept even if
    // the constraints change later.
    val cardWidth = remember {
        // The 16dp and 12dp passed here match the Row's horizontal padding and item spacing below,
        // so the calculation and the layout use the same numbers.
        getCardWidth(maxWidth = maxWidth, paddingHorizontal = 16.dp, spaceBetween = 12.dp)
    }

    Row(
        modifier = Modifier
            .horizontalScroll(scrollableState)
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Every card gets the one computed width, and the Row scrolls once their total exceeds the
        // visible width.
        privileges.forEach { privilege ->
            PrivilegeCard(
                privilege = privilege,
                width = cardWidth,
                onPrivilegeClick = onPrivilegeClick,
            )
        }
    }
}

@Composable
private fun PrivilegeCard(
    privilege: AlfaWealthPrivilege,
    width: Dp,
    onPrivilegeClick: ((AlfaWealthPrivilege) -> Unit)? = null,
) {
    val height = 158.dp
    // A quarter of the 158dp height, which is 39.5dp.
    val shineRadius = height / 4

    // clip comes before background and the children, so the 16dp rounded shape also cuts off
    // whatever part of the image is pushed outside the card.
    Box(
        modifier = Modifier
            .size(width = width, height = height)
            .clip(RoundedCornerShape(16.dp))
            .background(CC.background.surface)
            .imageShining(
                color = Color(0xD2AF928D),
                alpha = 0.4f,
                radius = shineRadius,
                y = -(height / 2),
                x = width / 2,
            )
            .modifyNonNull(onPrivilegeClick) {
                // Keyed on the callback and the privilege, so a new click lambda is built only
                // when either of them changes.
                val onClick: () -> Unit = remember(onPrivilegeClick, privilege) {
                    { onPrivilegeClick?.invoke(privilege) }
                }

                elementClickable(onClick = onClick)
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // The 120dp image is anchored top-right and shifted 24dp right and 16dp up, so part of it
        // hangs past the card edge and is clipped.
        Image(
            painter = ImageSource.Remote(privilege.image).toPainter(),
            contentDescription = "",
            modifier = Modifier
                .size(120.dp)
                .align(Alignment.TopEnd)
                .offset(x = 24.dp, y = (-16).dp),
        )

        // SpaceBetween pins the name to the top and the description to the bottom of the 126dp
        // inner area, which is 158dp less 16dp padding on top and bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = privilege.name,
                style = Styles.cellsTitle,
                color = CC.text.primary,
            )

            Text(
                text = privilege.text,
                style = Styles.cellsComment,
                color = CC.text.secondary,
            )
        }
    }
}

// Widens the card when the cards would otherwise fit the available width almost exactly
private fun getCardWidth(
    maxWidth: Dp,
    paddingHorizontal: Dp,
    spaceBetween: Dp,
): Dp {
    val visibility = ratioOfVisibility * desiredCardWidth

    // Kotlin's % keeps the dividend's sign, hence abs below; each step is one 150dp card plus a
    // 12dp gap, e.g. maxWidth 340dp gives (340 - 16) % 162 = 0.
    val exact = (maxWidth - paddingHorizontal).value % (spaceBetween + desiredCardWidth).value

    // This compares the remainder against a 15dp threshold. For 20 the remainder is above it, so
    // the result is 150dp.
    return if (abs(exact) < visibility.value) {
        // Near-exact fit: 150 + 15 = 165dp, so a 340dp width yields 165dp cards.
        desiredCardWidth + visibility
    } else {
        desiredCardWidth
    }
}

/**
 * Returns the 150dp base, not the widened value getCardWidth may produce.
 */
fun getDesiredCardWidth() = desiredCardWidth
