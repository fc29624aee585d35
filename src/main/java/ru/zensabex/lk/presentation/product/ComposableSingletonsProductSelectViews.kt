/*
 * Holds a composable lambda, created once, that draws the localized section title asking which
 * product to buy.
 */
package ru.zensabex.lk.presentation.product

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.zensabex.lk.R
import ru.zensabex.ui.compose.components.text.SectionTitle

internal object ComposableSingletonsProductSelectViews {

    internal val whichProductToBuyTitle: @Composable () -> Unit =
        { SectionTitle(stringResource(R.string.product_select_which_product_to_buy)) }

}
