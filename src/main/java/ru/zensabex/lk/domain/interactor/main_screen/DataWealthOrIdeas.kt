/*
 * Sealed result carrying either a wealth offer group or a list of news ideas, so a when over it
 * can cover both cases exhaustively.
 */
package ru.zensabex.lk.domain.interactor.main_screen

import ru.zensabex.alfa_wealth.domain.model.AlfaWealthOfferGroup
import ru.zensabex.core.domain.model.news.News

sealed class DataWealthOrIdeas {

    class WealthData(
        val group: AlfaWealthOfferGroup,
    ) : DataWealthOrIdeas()

    class IdeasData(
        val ideas: List<News>,
    ) : DataWealthOrIdeas()
}
