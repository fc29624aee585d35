/*
 * Opens the requisites link and takes the one group of products without requisites. It picks the
 * first saved bank account for that group, then passes the requisites confirmation, the passport
 * check and the code. Finally it reads the stubbed server's requisites part to find the group
 * holding contract 302 and checks its status and account.
 */
package ru.zensabex.iad_requisites.presentation

import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.iad_requisites.presentation.complete.IadRequisitesFinalFragment
import ru.zensabex.iad_requisites.presentation.confirm_passport.IadPassportConfirmFragment
import ru.zensabex.iad_requisites.presentation.confirm_passport.IadPassportConfirmViewModel
import ru.zensabex.iad_requisites.presentation.iad_list.IadListRequisitesFragment
import ru.zensabex.iad_requisites.presentation.iad_list.IadListRequisitesViewModel
import ru.zensabex.iad_requisites.presentation.iad_requisite_confirm.IadRequisitesConfirmFragment
import ru.zensabex.iad_requisites.presentation.model.PresentationAccrualRequisites
import ru.zensabex.iad_requisites.presentation.requisites.IadBankSelectRequisitesFragment
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.select_requisites.presentation.SelectBankRequisiteViewModel
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import stubs.server.requisites.RequisitesPart

/** The payout requisites link lists the client's products by requisites; a product without them gets a saved account, confirmed with the passport and the code. */
class IadRequisitesTest : AppTest() {
    @Test
    fun aProductWithoutRequisitesGetsASavedAccount() {
        val auth = signIn("ru.zensabex.lk://requisites")
        val list = auth.showing<IadListRequisitesFragment>().vm<IadListRequisitesViewModel>()
        waitUntil { list.viewState.value != null }
        // single() fails unless exactly one group lacks requisites.
        val empty = list.viewState.value!!.requisites.filterIsInstance<PresentationAccrualRequisites.EmptyRequisites>().single()
        // For the seeded data, that group holds one product, contract 302.
        assertEquals(listOf(SpecProductId.contract(ContractId(302))), empty.products.map { it.specProductId })
        list.onRequisitesClick(empty)

        val bank = auth.showing<IadBankSelectRequisitesFragment>().vm<SelectBankRequisiteViewModel>()
        // Saved accounts load after the screen opens, so the first one is taken only once the list
        // is non-empty.
        waitUntil { bank.state.savedRequisite.requisites.isNotEmpty() }
        val account = bank.state.savedRequisite.requisites.first()
        bank.onSavedRequisiteClick(account)
        val confirm = auth.showing<IadRequisitesConfirmFragment>()
        // navigateNext is private, so reflection invokes it in place of the screen's own button.
        IadRequisitesConfirmFragment::class.java.getDeclaredMethod("navigateNext").apply { isAccessible = true }.invoke(confirm)

        val passport = auth.showing<IadPassportConfirmFragment>().vm<IadPassportConfirmViewModel>()
        waitUntil { passport.viewState.value != null }
        passport.onAcceptClicked()
        auth.confirmWithCode("5678")
        auth.showing<IadRequisitesFinalFragment>()
        // The group is matched by 302 appearing anywhere in the text of its products JSON, and
        // single() fails if more than one group matches.
        val group = part<RequisitesPart>().groups.single { "302" in it.getValue("products").toString() }
        // After the confirmed request, the group's status is PROCESSING and its requisites hold
        // the chosen account's number.
        assertEquals("PROCESSING", group.getValue("status").jsonPrimitive.content)
        assertEquals(account.personalAccount, group.getValue("requisites").jsonObject.getValue("personalAccount").jsonPrimitive.content)
    }
}
