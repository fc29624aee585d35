/*
 * Loads a fund's position as of the last day of the user's period and combines it with the fund's
 * general info into a FundPositionInfo. The steps run in sequence: the period's end date first,
 * then positions for that date, then the fund info.
 */
package ru.zensabex.lk.position.domain.interactor

import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.SpecialConfigRepository
import ru.zensabex.lk.position.domain.repository.FundPositionRepository

class GetFundPositionInteractor(
    private val dashboardRepository: DashboardRepository,
    private val fundsRepository: FundPositionRepository,
    private val specialConfigRepository: SpecialConfigRepository,
) {
    suspend operator fun invoke(
        fundId: Long,
    ): FundPositionInfo {
        // Позиция берётся на последний день пользовательского периода.
        val date = specialConfigRepository.getUserPeriod().max
        val fundPosition = fundsRepository.getFundPositions(fundId, date)
        // Only the first account is used. With no accounts, error throws IllegalStateException,
        // and getFundInfo is then never called.
        val account = fundPosition.accounts.firstOrNull() ?: error("PositionFundDetailsViewModel, empty accounts")
        val info = dashboardRepository.getFundInfo(fundId)
        return FundPositionInfo(date, fundPosition, account, info)
    }
}
