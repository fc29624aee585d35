/*
 * Renders a card summarising the country breakdown. While loading, nothing is drawn. Once the
 * countries arrive, the first three entries are shown as name-and-percent rows under a world
 * image, and a clickable link appears when more than three exist. The link passes the full list
 * back to the caller through onShowAll, tagged with the country structure type.
 */
package ru.zensabex.lk.presentation.offer.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.core.domain.model.StructureType
import ru.zensabex.core.domain.model.ValueStructureItem
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable

@Composable
fun CountriesView(
    state: CountriesViewState,
    onShowAll: (StructureType, List<ValueStructureItem>) -> Unit
) {
    when (state) {
        is CountriesViewState.Show -> Card(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 14.dp),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(
                containerColor = CC.background.surface
            ),
            elevation = CardDefaults.cardElevation(0.dp)
        ) {
            // Only the first three items are turned into name/percent pairs; with fewer than
            // three, take returns them all, and an empty list yields no rows.
            val data = state.countries.take(3).map { it.name to it.percent }
            // For example, four countries give three rows plus the link, while exactly three give
            // three rows and no link.
            val hasMore = state.countries.size > 3
            // The callback receives the full, untrimmed list, not just the three rows shown.
            CountriesContent(data, hasMore) { onShowAll(StructureType.COUNTRY, state.countries) }
        }

        is CountriesViewState.Loading -> Unit
    }
}

@Composable
private fun CountriesContent(
    data: List<Pair<String, Double>>,
    hasMore: Boolean,
    onShowAll: () -> Unit,
) {
    Box(
        modifier = Modifier.padding(start = 16.dp)
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_world),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(143.dp)
        )

        // Box stacks its children, so a top padding of 114dp places the text over the 143dp image,
        // overlapping its bottom 29dp.
        Column(
            modifier = Modifier.padding(top = 114.dp, bottom = 12.dp, end = 16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.structure_country),
                color = CC.text.primary,
                style = Styles.titleParagraph
            )
            Space(8.dp)
            for (el in data) {
                // The pair holds the name first and the percent second, so the fields are read
                // crosswise here.
                StructureItemView(percent = el.second, name = el.first)
            }
            if (hasMore) {
                Space(8.dp)
                Text(
                    text = stringResource(id = R.string.all_countries),
                    modifier = Modifier.elementClickable {
                        onShowAll()
                    },
                    color = CC.text.secondary,
                    style = Styles.bodySecondary
                )
            }
        }
    }
}
