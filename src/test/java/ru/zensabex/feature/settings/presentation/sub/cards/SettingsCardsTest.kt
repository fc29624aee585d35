/*
 * Opens the cards settings and waits for both the card list and the autopayment list to load. It
 * checks the two bindings and the single autopayment of 3000, then deletes the first card.
 * Deleting first shows a confirmation dialog; the test reads its texts and calls deleteCard itself
 * in place of the dialog's yes, expecting only b-2 to remain.
 */
package ru.zensabex.feature.settings.presentation.sub.cards

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.feature.settings.presentation.main.SettingsMainFragment
import ru.zensabex.feature.settings.presentation.main.SettingsViewModel
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.texts
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.presentation.common.AlfaDialogFragment

/** The settings list the client's two cards and the monthly autopayment; a card without autopayments is deleted. */
class SettingsCardsTest : AppTest() {
    @Test
    fun theCardsAndTheAutopaymentAreListedAndACardIsDeleted() {
        val auth = signIn("ru.zensabex.lk://settings")
        auth.showing<SettingsMainFragment>().vm<SettingsViewModel>().onCardsClicked()
        val cards = auth.showing<SettingsCardsFragment>().vm<SettingsCardsViewModel>()
        // The two lists load separately, so both loading flags are waited on.
        waitUntil { !cards.cardsViewState.value!!.loading && !cards.autopaysViewState.value!!.loading }
        assertEquals(listOf("b-1", "b-2"), cards.cardsViewState.value!!.bindings.map { it.primaryId.value })
        assertEquals(listOf(3000.0), cards.autopaysViewState.value!!.autopayments.map { it.autopayment.amount.amount })

        val card = cards.cardsViewState.value!!.bindings.first()
        cards.onDeleteCardClicked(card)
        // the question, then its answers
        assertEquals(listOf("Удалить карту?", "Да", "Нет"), auth.showing<AlfaDialogFragment>().requireView().texts())
        cards.deleteCard(card) // the dialog's "yes"
        // The list reloads after the deletion, so the wait needs loading to be over and exactly
        // one binding.
        waitUntil { cards.cardsViewState.value!!.let { !it.loading && it.bindings.size == 1 } }
        assertEquals(listOf("b-2"), cards.cardsViewState.value!!.bindings.map { it.primaryId.value })
    }
}
