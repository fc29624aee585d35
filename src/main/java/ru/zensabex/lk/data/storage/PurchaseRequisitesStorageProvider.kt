/*
 * Stores the last bank id and account in preferences and restores them as PurchaseRequisites only
 * when both are saved.
 */
package ru.zensabex.lk.data.storage

import ru.zensabex.core.domain.model.registration.PurchaseRequisites
import ru.zensabex.data.pref.PreferencesHelper
import ru.zensabex.data.pref.StorageProvider
import ru.zensabex.data.pref.string

class PurchaseRequisitesStorageProvider(storage: PreferencesHelper) : StorageProvider<PurchaseRequisites?> {
    private var bankId: String? by storage.pref.string("last_screen_bank_id", null)
    private var bankAccount: String? by storage.pref.string("last_screen_bank_account", null)

    override fun save(obj: PurchaseRequisites?) {
        // save(null) writes null to both, so load then returns null.
        bankId = obj?.bankId
        bankAccount = obj?.bankAccount
    }

    override fun load(): PurchaseRequisites? {
        // The locals shadow the properties, so each nullable value is read once and smart-cast.
        val bankId = bankId ?: return null
        val bankAccount = bankAccount ?: return null
        return PurchaseRequisites(bankId, bankAccount)
    }
}
