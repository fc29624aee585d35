/*
 * Lists contracts as cells stacked in a Column, in the list's order. Each cell shows the
 * contract's coloured image on the left and its mobile name as the title.
 */
package ru.zensabex.pro_notice.presentation.subscription_final.views

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

import ru.zensabex.data.pro_notice.domain.model.ProNoticeContract
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.utils.toLeft

/**
 * The contracts a change applies to, one cell each, in the given order.
 */
@Composable
fun RenderProNoticeFinalContracts(contracts: List<ProNoticeContract>) {
    Column {
        // A plain loop, so every cell is composed at once; an empty list leaves an empty column.
        for (contract in contracts) {
            Cell(
                left = contract.coloredImage.toLeft(),
                middle = Middle.Title(contract.mobileName),
            )
        }
    }
}
