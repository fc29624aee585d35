/*
 * Reads the user's filter and asks the repository about change-data operations in the five days
 * ending at the user period's end.
 */
package ru.zensabex.iad.domain.interactor

import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.iad.domain.ChangeDataOperationRepository

// Проверяем наличие сделок на смену, проверка идет с фильтра
class ChangeDataOperationInteractor(
    private val filterRepository: FilterRepository,
    private val changeDataOperationRepository: ChangeDataOperationRepository
) {
    suspend operator fun invoke(): Boolean {
        val filter = filterRepository.getFilter()
        // The window runs from max minus 5 days to max; a max of the 10th gives the 5th to the
        // 10th.
        val from = filter.userPeriod.max.minusDays(5)
        val to = filter.userPeriod.max
        return changeDataOperationRepository.getChangeDataOperation(from, to)
    }
}
