package ru.zensabex.lk.domain.repository

import ru.zensabex.core.domain.model.user.DocumentsStatus
import ru.zensabex.core.domain.model.user.Investor
import ru.zensabex.core.domain.repository.InvestorInfoRepository

/**
 * Adds the documents status to InvestorInfoRepository.
 */
interface InvestorRepository : InvestorInfoRepository {
    /**
     * [ru.zensabex.core.domain.model.user.DocumentStatus] - статус всех документов которые необходимо подписать
     * клиенту для работы с ликвидностью
     */
    suspend fun getInvestorDocumentsStatus(): DocumentsStatus

    override suspend fun getInvestorInfo(): Investor
}
