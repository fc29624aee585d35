package ru.zensabex.lk.data.repository

import ru.zensabex.data.store.SimpleStore
import ru.zensabex.data.store.getData
import ru.zensabex.lk.domain.payment.SbpBankInfo

// Reads the stored list under the key, keeping only SbpBankInfo entries.
class SbpBankInfoListReader(private val key: String) : Function2<SimpleStore, String, List<SbpBankInfo>?> {
    /**
     * The name argument is ignored and the constructor key is read instead. A missing or non-list
     * value gives null.
     */
    override fun invoke(store: SimpleStore, name: String) = (store.getData<Any>(key) as? List<*>)?.filterIsInstance<SbpBankInfo>()
}
