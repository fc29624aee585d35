/*
 * One-off events for the date picking screen: go to the final screen, or show the busy sheet.
 */
package ru.zensabex.lk.research.presentation.pick

import ru.zensabex.lk.research.presentation.success.ResearchFinalArgs

sealed class ResearchPickDateViewEvent {
    class NavigateFinal(val args: ResearchFinalArgs) : ResearchPickDateViewEvent()
    object ShowBusyBottom : ResearchPickDateViewEvent()
}
