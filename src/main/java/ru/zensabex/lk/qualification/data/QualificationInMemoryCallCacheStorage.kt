package ru.zensabex.lk.qualification.data

import ru.zensabex.data.SuspendInMemoryCallCache
import ru.zensabex.data.qualification.domain.model.InvestorQualification

/**
 * Реализация кеш-хранилища колбеков для деталей квалификации в оперативной памяти.
 */
object QualificationInMemoryCallCacheStorage : QualificationCallCacheStorage {

    /**
     * One cache instance per process, shared by every caller, since this is an object.
     */
    override val investorQualification: SuspendInMemoryCallCache<InvestorQualification> =
        SuspendInMemoryCallCache()
}
