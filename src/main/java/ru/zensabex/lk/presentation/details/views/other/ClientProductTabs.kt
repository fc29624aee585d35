/*
 * Builds the tab bar for the client product details toolbar. Each tab type in the state is mapped,
 * in order, to a TabsItem labelled from a string resource, and the ABOUT label depends on the
 * product type. A clicked tab's type is passed straight to the caller.
 */
package ru.zensabex.lk.presentation.details.views.other

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.lk.R
import ru.zensabex.lk.domain.model.product.ProductTabTypeV3
import ru.zensabex.lk.presentation.details.states.ClientProductToolbarStateV3
import ru.zensabex.ui.compose.components.tab.TabBar
import ru.zensabex.ui.compose.components.tab.TabsItem

/**
 * Вкладки клиентского продукта.
 */
@Composable
internal fun ClientProductTabs(
    state: ClientProductToolbarStateV3?,
    onTabClicked: (ProductTabTypeV3) -> Unit
) {
    // A null state emits nothing, so no tab bar is laid out.
    if (state == null) return

    TabBar(
        items = state.tabs.toItems(state.shortClientProduct.type),
        activeTab = state.activeTab,
        onTabClicked = onTabClicked
    )
}

@Composable
private fun List<ProductTabTypeV3>.toItems(
    type: EnlargedType
): List<TabsItem<ProductTabTypeV3>> {
    // Order is kept, so duplicate tab types become duplicate items.
    return this.map {
        TabsItem(it, it.getDisplayText(type))
    }
}

@Composable
private fun ProductTabTypeV3.getDisplayText(type: EnlargedType): String {
    // With no else branch, this when must cover every ProductTabTypeV3 value, so a new value needs
    // a label here before the code compiles.
    val id = when (this) {
        ProductTabTypeV3.DETAILS -> R.string.product_details_tab_details
        ProductTabTypeV3.ABOUT -> {
            // Types where isPif is true get the fund text, and every other type gets the du text.
            if (type.isPif) {
                R.string.product_details_tab_about_fund
            } else {
                R.string.product_details_tab_about_du
            }
        }

        ProductTabTypeV3.HISTORY -> R.string.product_details_tab_history
    }

    // stringResource needs a composition, which is why these helpers are @Composable.
    return stringResource(id = id)
}
