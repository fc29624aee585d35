/*
 * Renders the loaded detail screen of an offer group: a fast-filter row, then a column of offer
 * cards, or an empty-state block when there are no offers, plus a separate shimmer placeholder for
 * loading. AlfaWealthGroupView looks up the current selection for the fast filter in the state and
 * hands both to the private filter renderer, then maps each offer's card type to one of the shared
 * card components. Every user action leaves through callbacks and no local state is kept, so a
 * toggled filter only shows as selected once the caller supplies a new state.
 */
package ru.zensabex.alfa_wealth.presentation.group_detail.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilter
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterItemId
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterSelectedValue
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterType
import ru.zensabex.alfa_wealth.domain.model.CardTypeAW
import ru.zensabex.alfa_wealth.presentation.group_detail.AlfaWealthGroupState
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferId
import ru.zensabex.feature.alfa_wealth.R
import ru.zensabex.ui.compose.components.cards.HorizontalBlockCard
import ru.zensabex.ui.compose.components.cards.HorizontalCard
import ru.zensabex.ui.compose.components.cards.HorizontalCardImageAlignment
import ru.zensabex.ui.compose.components.cards.HorizontalCardSimmer
import ru.zensabex.ui.compose.components.filter.DenseFilterMultiSelect
import ru.zensabex.ui.compose.components.filter.DenseFilterSingleSelect
import ru.zensabex.ui.compose.components.filter.FiltersItem
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles

/**
 * Emits the filter row and the offer column as two sibling composables, so how they stack depends
 * on the caller's parent layout. The onOfferShow callback receives both the offer id and its name,
 * while onOfferClick receives only the id.
 */
@Composable
fun AlfaWealthGroupView(
    state: AlfaWealthGroupState.Loaded,
    onOfferShow: (AlfaWealthOfferId, String) -> Unit,
    onOfferClick: (AlfaWealthOfferId) -> Unit,
    onSingleSelecteToggle: (AlfaWealthFilterType, AlfaWealthFilterItemId) -> Unit,
    onMultiSelecteToggle: (AlfaWealthFilterType, AlfaWealthFilterItemId) -> Unit
) {
    val fastFilter = state.fastFilter
    val selectedFilters = state.selectedFilters
    // The selection map is keyed by filter type. The value is null when the state has no fast
    // filter or when nothing is selected for that filter's type.
    val filterSelectedValue = fastFilter?.type?.let { selectedFilters[it] }
    AlfaWealthGroupFastFilters(
        filter = fastFilter,
        value = filterSelectedValue,
        onSingleSelecteToggle = onSingleSelecteToggle,
        onMultiSelecteToggle = onMultiSelecteToggle
    )
    Column(
        modifier = Modifier.navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An empty offer list replaces the cards with the empty-state block. The filter row above
        // is still drawn, so the user can change the selection back.
        if (state.offers.isNotEmpty()) {
            state.offers.forEach { offer ->
                when (offer.cardType) {
                    // FULL cards show cost, location and an optional tag chip, but no description
                    // or partner. The "new" badge is shown while the offer has not been seen.
                    CardTypeAW.FULL -> HorizontalBlockCard(
                        title = offer.name,
                        image = offer.imageUrl,
                        cost = offer.minimalCost,
                        location = offer.location,
                        hasNewIndicator = !offer.isSeen,
                        chipText = offer.tag?.text,
                        chipColor = offer.tag?.color,
                        onShow = { onOfferShow(offer.id, offer.name) },
                        onClick = { onOfferClick(offer.id) }
                    )
                    // MIDDLE and RIGHT pass identical fields to HorizontalCard and differ only in
                    // the image alignment.
                    CardTypeAW.MIDDLE -> HorizontalCard(
                        title = offer.name,
                        description = offer.description,
                        image = offer.imageUrl,
                        logo = offer.partner?.logoUrl,
                        partner = offer.partner?.name,
                        hasNewIndicator = !offer.isSeen,
                        imageAlignment = HorizontalCardImageAlignment.MIDDLE,
                        onShow = { onOfferShow(offer.id, offer.name) },
                        onClick = { onOfferClick(offer.id) }
                    )
                    CardTypeAW.RIGHT -> HorizontalCard(
                        title = offer.name,
                        description = offer.description,
                        image = offer.imageUrl,
                        logo = offer.partner?.logoUrl,
                        partner = offer.partner?.name,
                        hasNewIndicator = !offer.isSeen,
                        imageAlignment = HorizontalCardImageAlignment.RIGHT,
                        onShow = { onOfferShow(offer.id, offer.name) },
                        onClick = { onOfferClick(offer.id) }
                    )
                    else -> {}
                }
                // The spacer follows every offer, including card types that match no branch and
                // draw nothing, so such offers still leave a 16 dp gap.
                Space(16.dp)
            }
        } else {
            AlfaWealthEmptyGroup()
        }
    }
}

/**
 * Shows a 24 dp search icon centred in a 64 dp surface-coloured circle, above a centred message.
 * The block has no inputs and no callbacks.
 */
@Composable
fun AlfaWealthEmptyGroup() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .background(CC.background.surface, CircleShape)
                .size(64.dp)
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_search_24),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.Center),
                tint = CC.elements.secondary
            )
        }
        Text(
            text = stringResource(R.string.alfa_wealth_empty_group),
            color = CC.text.primary,
            textAlign = TextAlign.Center,
            style = Styles.bodySecondary
        )
    }
}

/**
 * Chooses the filter control from the filter's subtype and converts its values into id/name
 * FiltersItem entries for the shared filter components.
 */
@Composable
private fun AlfaWealthGroupFastFilters(
    filter: AlfaWealthFilter?,
    value: AlfaWealthFilterSelectedValue?,
    onSingleSelecteToggle: (AlfaWealthFilterType, AlfaWealthFilterItemId) -> Unit,
    onMultiSelecteToggle: (AlfaWealthFilterType, AlfaWealthFilterItemId) -> Unit
) {
    // A null filter, a NumRange filter and any other subtype all render nothing here.
    when (filter) {
        is AlfaWealthFilter.SinglSelect -> {
            DenseFilterSingleSelect(
                items = filter.values.map { FiltersItem(it.id, it.name) },
                selectedItem = (value as? AlfaWealthFilterSelectedValue.SinglSelect)?.value,
                onClick = { onSingleSelecteToggle(filter.type, it) }
            )
        }
        is AlfaWealthFilter.MultiSelect -> {
            DenseFilterMultiSelect(
                items = filter.values.map { FiltersItem(it.id, it.name) },
                selectedItems = (value as? AlfaWealthFilterSelectedValue.MultiSelect)?.values ?: listOf(),
                onClick = { onMultiSelecteToggle(filter.type, it) }
            )
        }
        is AlfaWealthFilter.NumRange -> return
        else -> {}
    }
}

/**
 * Draws four shimmer cards with no container of their own, so the caller's parent decides how they
 * are arranged.
 */
@Composable
fun AlfaWealthGroupLoadingView() {
    repeat(4) {
        HorizontalCardSimmer()
    }
}
