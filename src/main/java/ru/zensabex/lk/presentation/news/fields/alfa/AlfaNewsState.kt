/*
 * Immutable snapshot rendered by AlfaNewsField, whose setter re-renders only on unequal values;
 * the defaults give a loading list with no chip selected.
 */
package ru.zensabex.lk.presentation.news.fields.alfa

import ru.zensabex.lk.domain.model.news.AlfaNewsChips
import ru.zensabex.lk.presentation.news.fields.news_list.NewsListState

data class AlfaNewsState(
    val newsListState: NewsListState = NewsListState.Loading,
    val selectedNewsTypeIds: Set<AlfaNewsChips> = emptySet(),
    val availableNewsTypeIds: Set<AlfaNewsChips> = setOf(AlfaNewsChips.PRODUCTS, AlfaNewsChips.NEWS, AlfaNewsChips.ANALYTICS)
)
