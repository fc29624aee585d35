package ru.zensabex.lk.qualification.data

import ru.zensabex.data.SuspendCallCache
import ru.zensabex.data.qualification.domain.model.InvestorQualification

/**
 * Хранилище кешированных колбеков для деталей квалификации.
 */
interface QualificationCallCacheStorage {

    /**
     * Кеш для метода получения статуса квалификации.
     */
    val investorQualification: SuspendCallCache<InvestorQualification>
}
