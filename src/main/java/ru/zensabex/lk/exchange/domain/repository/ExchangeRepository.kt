package ru.zensabex.lk.exchange.domain.repository

import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.core.domain.model.file.PassportFiles
import ru.zensabex.core.domain.model.fund.FundAccount
import ru.zensabex.lk.exchange.domain.model.AvailableToExchangeStrategies

/**
 * Sends exchange requests: a contract into trust management through exchangeDu, or one fund into
 * another through exchangeFund. Both return nothing, so a failure can only reach the caller as a
 * thrown exception. Passport files and purchase conditions default to null, so callers without
 * them may leave them out.
 */
interface ExchangeRepository {

    /**
     * Получение списка доступных стратегий и фондов для конвертации выбранного договора в ДУ
     * @param contractId договор, который нужно конвертировать
     */
    suspend fun getDestinationsForContract(contractId: Long): AvailableToExchangeStrategies

    /**
     * Конвертация договора в ДУ
     * @param sourceContractId договор, который нужно конвертировать
     * @param destStrategyId стратегия, в которую конвертируем
     * @param signature сигнатура
     */
    suspend fun exchangeDu(
        sourceContractId: Long,
        destStrategyId: Long,
        signature: String
    )

    /**
     * Конвертация ПИФ в ПИФ
     * @param amount количество паёв
     * @param signature сигнатура
     * @param sourceFundId идентификатор ПИФ, который продаём
     * @param sourceAccount счёт, с которого продаём
     * @param destFundId идентификатор ПИФ, который покупаем
     * @param destAccount счёт, на который покупаем
     * @param files файлы паспорта
     * @param destination входящие условия для покупки
     */
    suspend fun exchangeFund(
        amount: Double,
        signature: String,
        sourceFundId: Long,
        sourceAccount: FundAccount,
        destFundId: Long,
        destAccount: FundAccount?,
        files: PassportFiles? = null,
        destination: SaleDestination? = null,
    )
}
