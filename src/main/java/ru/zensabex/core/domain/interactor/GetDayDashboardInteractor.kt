/*
 * Loads the client dashboard in roubles for one day only, the last day of the user's period.
 */
package ru.zensabex.core.domain.interactor

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.portfolio.ClientDashboard
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.SpecialConfigRepository

class GetDayDashboardInteractor(
        private val specialConfigRepository: SpecialConfigRepository,
        private val dashboardRepository: DashboardRepository
) {

    /**
     * Both ends of the period are the user period's max, so if that period ends on day D the
     * request covers D to D. The currency is always RUB; the saved filter is not read.
     */
    suspend operator fun invoke(): ClientDashboard {
        val today = specialConfigRepository.getUserPeriod().max
        val datePeriod = DatePeriod(today, today)
        return dashboardRepository.getClientDashboardV1(Currency.RUB, datePeriod)
    }
}
