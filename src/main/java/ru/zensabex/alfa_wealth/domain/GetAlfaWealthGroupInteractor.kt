/*
 * Loads one group with the selected filters applied, plus the group's full filter set, and
 * combines both into GetAlfaWealthGroupData. The group request runs in a child coroutine while the
 * filter request runs on the caller's coroutine.
 */
package ru.zensabex.alfa_wealth.domain

import ru.zensabex.core.domain.model.alfa_wealth.AWGroupId

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterSelectedValue
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterType

class GetAlfaWealthGroupInteractor(
    private val alfaWealthRepository: AlfaWealthRepository
) {
    suspend operator fun invoke(
        groupId: AWGroupId,
        selectedFilters: Map<AlfaWealthFilterType, AlfaWealthFilterSelectedValue>
    ): GetAlfaWealthGroupData = coroutineScope {
        // Started first so the group request runs alongside the filter request below. A failure
        // here is rethrown by await and fails the whole call, unlike a filter failure.
        val groupFlow = async {
            alfaWealthRepository.getAlfaWealthGroupWithFilters(
                id = groupId,
                filters = selectedFilters
            )
        }

        // Filters are optional: a failed load leaves them empty
        val allFiltersFlow = try {
            alfaWealthRepository.getAlfaWealthFilters(groupId = groupId)
        } catch (e: Exception) {
            null
        }

        // If the filters could not be loaded, filters becomes empty and fastFilter null, but the
        // group is still returned.
        GetAlfaWealthGroupData(
            group = groupFlow.await(),
            filters = allFiltersFlow?.filters.orEmpty(),
            fastFilter = allFiltersFlow?.fastFilter
        )
    }
}
