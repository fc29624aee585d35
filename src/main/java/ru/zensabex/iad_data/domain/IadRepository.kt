/*
 * Declares suspending operations that submit changes to an investor's email, actual address,
 * personal data, payment requisites and tax or public-official form.
 */
package ru.zensabex.iad_data.domain

import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.core.domain.model.file.PassportFiles
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.model.user.Investor
import ru.zensabex.data.editable_form.form.InvestorAdditionalForm
import ru.zensabex.data.editable_form.form.InvestorAddressForm

interface IadRepository {

    /**
     * Every method but changePersonData takes a code that defaults to null, so callers may omit
     * it.
     */
    suspend fun changeEmail(email:String, code: String? = null)

    suspend fun changeFactAddress(
        factAddress : InvestorAddressForm,
        code: String? = null
    )

    /**
     * Unlike in changeRequisites, requisite and products may be null here.
     */
    suspend fun changePersonData(
        investor: Investor,
        signature: String,
        passportFiles: PassportFiles,
        requisite: SaleDestination?,
        products: List<SpecProductId>?
    )

    suspend fun changeRequisites(
        requisite: SaleDestination,
        products: List<SpecProductId>,
        code: String? = null
    )

    suspend fun changeTaxAndPublicOfficial(
        form : InvestorAdditionalForm,
        code: String? = null
    )
}
