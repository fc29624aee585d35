/*
 * Builds an investor address form from the first suggestion for the stored permanent address and
 * returns it with that suggestion.
 */
package ru.zensabex.iad.domain.interactor

import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.data.editable_form.FormId
import ru.zensabex.data.editable_form.form.InvestorAddressForm
import ru.zensabex.iad.data.repository.AutocompleteRepository
import ru.zensabex.iad.presentation.address_reg.common.getAddressForm

class GetAddressFormInteractor(
    private val investorInfoRepository: InvestorInfoRepository,
    private val autocompleteRepository: AutocompleteRepository
) {
    suspend operator fun invoke(formId: FormId): AddressResult {
        // A missing permanent address or raw value becomes an empty string, which is still sent
        // for suggestions.
        val originalRaw = investorInfoRepository.getInvestorInfo().permanentAddress?.originalRaw.orEmpty()
        val suggest = autocompleteRepository.getAddressSuggestions(originalRaw).firstOrNull()
        // Only the first suggestion is used; with none, the form is built from formId alone and
        // suggest is null.
        val form = suggest?.let { getAddressForm(formId, it) } ?: InvestorAddressForm(formId)
        return AddressResult(form, suggest)
    }
}
