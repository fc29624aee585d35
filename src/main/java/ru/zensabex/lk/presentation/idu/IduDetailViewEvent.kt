/*
 * Sealed set of one-shot screen events: the final step, or a titled text bottom sheet.
 */
package ru.zensabex.lk.presentation.idu

sealed class IduDetailViewEvent {

    object ShowFinal : IduDetailViewEvent()
    class ShowSimpleBottomSheet(val title: String, val text: String) : IduDetailViewEvent()
}
