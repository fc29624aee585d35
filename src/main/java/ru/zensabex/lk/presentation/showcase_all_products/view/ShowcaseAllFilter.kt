/*
 * Renders the showcase's quick-filter chip row from a ShowcaseFilter and sends chip taps back to
 * the caller without changing the filter here. The chip list always holds the three product-type
 * chips, and it adds a qualification chip when the filter carries a qualification flag. The
 * selected chips are worked out from the same filter, so the caller must supply an updated filter
 * for any tap to show.
 */
package ru.zensabex.lk.presentation.showcase_all_products.view

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.core.domain.model.showcase.AdsFilterProductType
import ru.zensabex.core.domain.model.showcase.ShowcaseFilter
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.components.filter.FilterMultiSelect
import ru.zensabex.ui.compose.components.filter.FiltersItem
import ru.zensabex.ui.compose.utils.Space

/**
 * This list order (PIF, DU, IIS) is the order the type chips appear in.
 */
val types = listOf(AdsFilterProductType.PIF, AdsFilterProductType.DU, AdsFilterProductType.IIS)
    .map { Chips.Product(it) }

@Composable
internal fun ShowcaseAllFilter(
    filter: ShowcaseFilter,
    onQuickTypeClick: (AdsFilterProductType) -> Unit,
    onQuickQualificationClick: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        val strs = buildList<FiltersItem<Chips>> {
            types.map { FiltersItem<Chips>(it, stringResource(it.type.getText())) }.let(::addAll)
            // A null flag hides the qualification chip. A false flag shows it unselected.
            if (filter.isQualifiedProducts != null) {
                add(
                    FiltersItem(
                        id = Chips.Qualified,
                        displayText = stringResource(R.string.filter_qual),
                    )
                )
            }
        }
        FilterMultiSelect(strs,
            buildList<Chips> {
                // The comparison with true is needed because the flag is nullable, so both null
                // and false leave the chip unselected.
                if (filter.isQualifiedProducts == true)
                    add(Chips.Qualified)
                // product chips shown above whose type is selected in the filter, in display order
                addAll(strs.mapNotNull { it.id as? Chips.Product }.filter { it.type in filter.types })
            }) { id ->
            when (id) {
                is Chips.Product -> onQuickTypeClick(id.type)
                is Chips.Qualified -> onQuickQualificationClick()
            }
        }
        // Leaves a 12dp gap below the chip row.
        Space(12.dp)
    }
}

@StringRes
private fun AdsFilterProductType.getText(): Int {
    // Each product type maps to the label string shown on its chip.
    return when (this) {
        AdsFilterProductType.IIS -> R.string.info_product_type_iis
        AdsFilterProductType.PIF -> R.string.filter_funds
        AdsFilterProductType.DU -> R.string.filter_du
    }
}
