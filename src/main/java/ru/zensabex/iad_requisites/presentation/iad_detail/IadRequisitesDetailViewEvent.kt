/*
 * Events the requisites detail screen reacts to: closing with or without a result, opening the
 * requisites change flow or the product sheet with products, and showing confirmation with
 * IadArgs.
 */
package ru.zensabex.iad_requisites.presentation.iad_detail

import ru.zensabex.lk.navigation.args.IadArgs
import ru.zensabex.lk.navigation.args.IadProduct

sealed class IadRequisitesDetailViewEvent {
    object Close : IadRequisitesDetailViewEvent()
    object CloseWithResult: IadRequisitesDetailViewEvent()
    class ToChangeRequisites(val products: List<IadProduct>) : IadRequisitesDetailViewEvent()
    class ShowProductBottomSheet(val products: List<IadProduct>) : IadRequisitesDetailViewEvent()
    class ShowRequisitesConfirm(val args: IadArgs) : IadRequisitesDetailViewEvent()
}
