/*
 * Renders a partners section: a header row with a title and a clickable arrow icon, followed by
 * one line listing the names of the given partners. The caller supplies the list and the click
 * handler, and nothing is drawn when the list is empty.
 */
package ru.zensabex.alfa_wealth.presentation.partners

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthPartner
import ru.zensabex.feature.alfa_wealth.R
import ru.zensabex.lk.LL
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.iconClickable

/**
 * Keeps no state of its own; the only interaction is the arrow icon, which forwards taps to
 * onClick.
 */
@Composable
fun AlfaWealthPartnersView(
    partners: ImmutableList<AlfaWealthPartner>,
    onClick: () -> Unit,
) {
    // An empty list emits no UI at all, so the whole section disappears, header and arrow
    // included, rather than showing an empty row.
    if (partners.isNotEmpty()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(CC.background.primary)
                .padding(16.dp, 32.dp, 16.dp, 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight with fill set to false lets a long title shrink within the leftover width
                // instead of pushing the 24dp icon out of the row, while a short title keeps its
                // natural width.
                Text(
                    text = LL.alfa_showcase_partners,
                    modifier = Modifier.weight(1f, false),
                    color = CC.text.primary,
                    style = Styles.titleBody
                )
                // UI tests can find this button by its test tag; with a null content description
                // it has no spoken label.
                Icon(
                    modifier = Modifier
                        .testTag("Partners_Button_Alfa_Wealth")
                        .size(24.dp)
                        .iconClickable { onClick() },
                    painter = painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = null,
                    tint = CC.elements.secondary
                )
            }
            // Names are joined in list order, so partners named A and B give "A, B"; anything
            // beyond one line is cut off with an ellipsis.
            Text(
                text = partners.joinToString(separator = ", ") { it.name },
                modifier = Modifier.padding(end = 32.dp),
                color = CC.text.secondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = Styles.bodySecondary
            )
        }
    }
}
