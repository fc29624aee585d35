/*
 * Opens the profile from the settings link and starts the address change. It sets the residential
 * address apart from the registration one, types a query into the autocomplete sheet, takes its
 * suggestion and confirms with the code. The final check reads addressStr from the stubbed
 * server's residentialAddress object.
 */
package ru.zensabex.iad.presentation

import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.feature.settings.presentation.main.SettingsMainFragment
import ru.zensabex.feature.settings.presentation.main.SettingsViewModel
import ru.zensabex.feature.settings.presentation.sub.profile.SettingsProfileFragment
import ru.zensabex.feature.settings.presentation.sub.profile.SettingsProfileViewModel
import ru.zensabex.iad.presentation.address_fact.IadFactAddressFragment
import ru.zensabex.iad.presentation.address_fact.IadFactAddressViewModel
import ru.zensabex.iad.presentation.address_reg.autocomplete.AutocompleteAddressBottomSheet
import ru.zensabex.iad.presentation.address_reg.autocomplete.AutocompleteAddressViewModel
import ru.zensabex.iad.presentation.address_reg.autocomplete.AutocompleteSuggestionsViewState
import ru.zensabex.iad.presentation.email.ChangePersonalDataFinalFragment
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import stubs.server.investor.InvestorPart

/** From the profile, the client gives a new residential address, picked from the suggestions, and confirms it with the code. */
class ChangePersonalDataTest : AppTest() {
    @Test
    fun aNewResidentialAddressIsConfirmedWithTheCode() {
        val auth = signIn("ru.zensabex.lk://settings")
        auth.showing<SettingsMainFragment>().vm<SettingsViewModel>().onProfileClicked()
        val profile = auth.showing<SettingsProfileFragment>().vm<SettingsProfileViewModel>()
        waitUntil { profile.viewState.value != null }
        profile.onAddressChangeClicked()

        val address = auth.showing<IadFactAddressFragment>().vm<IadFactAddressViewModel>()
        waitUntil { address.viewState.value != null }
        address.onSwitcherClick() // the residential address differs from the registration one
        val search = auth.showing<AutocompleteAddressBottomSheet>().vm<AutocompleteAddressViewModel>()
        search.onInputChange("Невский 5")
        // Suggestions arrive asynchronously after the input. The wait needs the Data state with at
        // least one result, since the other states carry no results.
        waitUntil { (search.suggestions.value as? AutocompleteSuggestionsViewState.Data)?.results?.isNotEmpty() == true }
        // single() fails unless the server gives exactly one suggestion for this query.
        search.onSuggestionSelected((search.suggestions.value as AutocompleteSuggestionsViewState.Data).results.single())
        search.onDismissClick()
        // Once the sheet is dismissed, the chosen address reaches the fact-address state; the wait
        // checks for a part of its raw text rather than an exact string.
        waitUntil { "Невский" in address.viewState.value!!.rawFactAddress }

        address.onConfirmClicked()
        auth.confirmWithCode("5678")
        auth.showing<ChangePersonalDataFinalFragment>()
        val residential = part<InvestorPart>().investor.getValue("residentialAddress").jsonObject.getValue("addressStr").jsonPrimitive.content
        // Only a substring is checked, so the check does not depend on how the server formats the
        // rest of the line.
        assertEquals(true, "Невский" in residential)
    }
}
