package ru.zensabex.lk.exchange.domain.interactor

import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.NewsBannersRepository
import ru.zensabex.core.domain.repository.SpecialConfigRepository
import ru.zensabex.lk.exchange.domain.repository.ClientFundsRepository

/**
 * Получение данных для обработки обмена ПИФа на ПИФ
 */
class GetFundsExchangeInfoInteractor(
    private val specialConfigRepository: SpecialConfigRepository,
    private val dashboardRepository: DashboardRepository,
    private val clientFundsRepository: ClientFundsRepository,
    private val newsBannersRepository: NewsBannersRepository,
) {

    /**
     * Метод который из списка вариантов обмена
     * выбирает данные, для конкретного варианта
     *
     * [FundsExchangeInfo]
     *
     * @param sourceFundId Id фонда из которого
     * / выбран конкретный вариант обмена
     * @param destinationFundId Id фонда, выбранный в конкретном
     * / варианте обмена
     */
    internal suspend operator fun invoke(
        sourceFundId: FundId,
        destinationFundId: FundId,
    ): FundsExchangeInfo {
        // The first failing repository call aborts the whole invoke; only the banner lookup below
        // is tolerated.
        val fundInfo1 = dashboardRepository.getFundInfo(sourceFundId.value)

        val fundOptions1 = clientFundsRepository.getFundExchangeOptions(sourceFundId.value)
        // Throws NoSuchElementException when destinationFundId is not among the source fund's
        // exchange options.
        val fundExchangeOption = fundOptions1
            .first { it.fund.id == destinationFundId }

        val userPeriod = specialConfigRepository.getUserPeriod()

        val fundValue1 = fundInfo1.fund.share.value
        val fundValue2 = fundExchangeOption.fund.share.value

        // Each require throws IllegalArgumentException: the source fund needs at least one account
        // and both share values must be positive.
        require(fundInfo1.accounts.isNotEmpty())

        require(fundValue1.amount > 0.0)

        require(fundValue2.amount > 0.0)

        // Повторный запрос вариантов обмена для признака необходимости банковского счета
        val fundOptions2 = clientFundsRepository.getFundExchangeOptions(sourceFundId.value)
        // A missing destination in this second response yields false for isNeedAccount rather than
        // an error.
        val fundOption = fundOptions2
            .firstOrNull { it.fund.id == destinationFundId }
        val isNeedAccount = fundOption?.fund?.needBankAccount ?: false

        // Баннер необязателен: ошибка его загрузки не прерывает обмен
        val newsBanner = runCatching {
            newsBannersRepository.getPifExchangeNews()
        }.getOrNull()

        return FundsExchangeInfo(
            fundDate = userPeriod.fundDisplayDate,
            sourceFund = fundInfo1,
            targetFund = fundExchangeOption,
            newsBanner = newsBanner,
            sourceShareCost = fundValue1,
            targetShareCost = fundValue2,
            needBankAccount = isNeedAccount,
        )
    }
}
