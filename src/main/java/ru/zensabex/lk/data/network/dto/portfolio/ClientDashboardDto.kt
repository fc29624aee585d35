package ru.zensabex.lk.data.network.dto.portfolio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.portfolio.ClientDashboard
import ru.zensabex.core.domain.model.portfolio.addCalendar
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.data.dto.dashboard.ChartChipsDto

/**
 * @param funds Раздел "Средства"
 * @param contracts Раздел "Активы"
 * @param totals Текущая стоимость активов
 * @param currencies Перечень валют клиента
 * @param chartIntervals Доступные для отображения в графике периоды
 * @param availabilityPayments Доступность пополнения вкладов и выплаты средств
 */
@Serializable
class ClientDashboardDto(

    private val funds: PortfolioFundsDto? = null,

    private val contracts: PortfolioContractsDto? = null,

    @SerialName("total")
    private val totals: TotalsDto? = null,

    private val currencies: List<String>? = null,

    private val availabilityPayments: Boolean? = null,

    private val chartIntervals: List<ChartChipsDto>? = null,
) : Dto<ClientDashboard> {
    /**
     * funds, contracts and totals are required and each goes through getNotNull with the class and
     * field name. The other fields fall back: no currencies gives an empty list, and a missing
     * availabilityPayments flag counts as available.
     */
    override fun convert(): ClientDashboard {
        // addCalendar still runs when chartIntervals is absent, because it is called on the
        // nullable result of the chain.
        return ClientDashboard(
            funds = funds?.convert().getNotNull("ClientDashboardDto", "funds"),
            contracts = contracts?.convert().getNotNull("ClientDashboardDto", "contracts"),
            totals = totals?.convert().getNotNull("ClientDashboardDto", "totals"),
            currencies = currencies?.map { Currency(it) }.orEmpty(),
            chartIntervals = chartIntervals?.safeConvertList().addCalendar(),
            availabilityPayments = availabilityPayments ?: true,
        )
    }
}
