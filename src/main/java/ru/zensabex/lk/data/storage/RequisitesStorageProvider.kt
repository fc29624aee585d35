/*
 * Remembers one optional set of bank requisites as six separate string preferences. save writes
 * each field from the given destination, or null into all six when none is given. load rebuilds a
 * SaleDestination only when all six values are present.
 */
package ru.zensabex.lk.data.storage

import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.data.pref.PreferencesHelper
import ru.zensabex.data.pref.string
import ru.zensabex.data.pref.StorageProvider

class RequisitesStorageProvider(storage: PreferencesHelper) : StorageProvider<SaleDestination?> {

    private var rawBankId by storage.pref.string("last_screen_requisite_bank_id", null)
    private var rawBankAccount by storage.pref.string("last_screen_requisite_bank_account", null)
    private var rawBankBic by storage.pref.string("last_screen_requisite_bank_bic", null)
    private var rawBankName by storage.pref.string("last_screen_requisite_bank_name", null)
    private var rawBankCorr by storage.pref.string("last_screen_requisite_bank_corr", null)
    private var rawFullName by storage.pref.string("last_screen_requisite_full_name", null)

    /**
     * Every key is written on each call, even for a null argument, so the six stored values always
     * come from the same save.
     */
    override fun save(obj: SaleDestination?) {
        rawBankId = obj?.bankId
        rawBankAccount = obj?.bankAccount
        rawBankBic = obj?.bankBic
        rawBankName = obj?.bankName
        rawBankCorr = obj?.bankCorr
        rawFullName = obj?.fullName
    }

    override fun load(): SaleDestination? {
        // The first missing value ends the load with null, so a stored account with no BIC still
        // yields null.
        val bankId = rawBankId ?: return null
        val bankAccount = rawBankAccount ?: return null
        val bankBic = rawBankBic ?: return null
        val bankName = rawBankName ?: return null
        val bankCorr = rawBankCorr ?: return null
        val fullName = rawFullName ?: return null
        return SaleDestination(
            bankId = bankId,
            bankAccount = bankAccount,
            bankBic = bankBic,
            bankName = bankName,
            bankCorr = bankCorr,
            fullName = fullName
        )
    }
}
