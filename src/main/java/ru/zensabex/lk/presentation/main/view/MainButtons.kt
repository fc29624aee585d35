/*
 * Draws the main screen's row of action buttons and picks one of two layouts from two availability
 * flags. MainButtons makes the choice. The three-button layout is one rounded surface holding
 * three icon-over-label columns built by OneButton. The two-button layout gives each of two
 * SurfaceButton cells an equal share of the width. Click callbacks pass straight through to the
 * buttons, and no state is kept between recompositions.
 */
package ru.zensabex.lk.presentation.main.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.components.buttons.SurfaceButton
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.iconClickable
import ru.zensabex.ui.compose.utils.Styles

@Composable
fun MainButtons(
    replenishBtnAvailable: Boolean,
    reportsBtnAvailable: Boolean,
    onAnalyticsClick: () -> Unit,
    onReplenishClick: () -> Unit,
    onReportsClick: () -> Unit,
) {
    // Both flags must be true for the three-button layout. If either is false, for example
    // replenish true and reports false, the else branch runs: it shows analytics and replenish,
    // and no reports button.
    if (replenishBtnAvailable && reportsBtnAvailable) {
        ThreeMainButtons(
            onAnalyticsClick = onAnalyticsClick,
            onReplenishClick = onReplenishClick,
            onReportsClick = onReportsClick,
        )
    } else {
        TwoMainButtons(
            onAnalyticsClick = onAnalyticsClick,
            onReplenishClick = onReplenishClick,
        )
    }
}

@Composable
private fun ThreeMainButtons(
    onAnalyticsClick: () -> Unit,
    onReplenishClick: () -> Unit,
    onReportsClick: () -> Unit,
) {
    // The first padding makes the margin around the surface, and the padding after background
    // insets the buttons inside it. Swapping the two would paint the background into the margin.
    Row(
        modifier = Modifier
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 20.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                color = CC.background.surface,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(horizontal = 24.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // With SpaceBetween the first and last buttons sit at the inner edges and the middle one
        // gets equal gaps on both sides.
        OneButton(
            title = stringResource(ru.zensabex.lk.R.string.analytics_title),
            icon = R.drawable.ic_chart_24,
            onClick = onAnalyticsClick
        )

        OneButton(
            title = stringResource(ru.zensabex.lk.R.string.replenish),
            icon = R.drawable.ic_circle_plus_24,
            onClick = onReplenishClick
        )

        OneButton(
            title = stringResource(ru.zensabex.lk.R.string.reports),
            icon = R.drawable.ic_file_document_download_24,
            onClick = onReportsClick
        )
    }
}

@Composable
private fun OneButton(
    title: String,
    @DrawableRes icon: Int,
    onClick: () -> Unit
) {
    // iconClickable is applied to the whole column, so the icon and the label together form the
    // click target.
    Column(
        Modifier.iconClickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // contentDescription is null, so the Text label below is the only readable name for this
        // button.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp),
            tint = CC.elements.primary
        )

        // Every OneButton label gets this same test tag, so a lookup by tag alone matches three
        // nodes in this layout.
        Text(
            modifier = Modifier
                .testTag("Component_Button_BaseButton")
                .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 0.dp)
                .wrapContentSize(align = Alignment.Center),
            text = title,
            color = CC.text.primary,
            style = Styles.labelSmall
        )
    }
}

@Composable
private fun TwoMainButtons(
    onAnalyticsClick: () -> Unit,
    onReplenishClick: () -> Unit,
) {
    // This row has no fillMaxWidth and no shared background, unlike the three-button layout.
    Row(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) on both boxes splits the width left after the 8dp gap evenly, so each button
        // gets half whatever its text length.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            SurfaceButton(
                text = stringResource(R.string.analytics_title),
                icon = R.drawable.ic_chart_24,
                onClick = onAnalyticsClick
            )
        }

        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            SurfaceButton(
                text = stringResource(R.string.replenish),
                icon = R.drawable.ic_circle_plus_24,
                onClick = onReplenishClick
            )
        }
    }
}
