package ru.zensabex.abaccount

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.abaccount.presentation.info.ABAccountsInfoFragment
import ru.zensabex.abaccount.presentation.info.ABAccountsInfoViewModel
import ru.zensabex.abaccount.presentation.success.ABSuccessFragment
import ru.zensabex.abaccount.presentation.success.ABSuccessViewModel
import ru.zensabex.core.domain.model.abaccount.ABAccountNumber
import ru.zensabex.feature.settings.presentation.main.SettingsMainFragment
import ru.zensabex.feature.settings.presentation.main.SettingsViewModel
import ru.zensabex.feature.settings.presentation.sub.cards.SettingsCardsFragment
import ru.zensabex.feature.settings.presentation.sub.cards.SettingsCardsViewModel
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.presentation.main.MainAction
import ru.zensabex.lk.presentation.main.MainFragment
import ru.zensabex.lk.presentation.main.MainViewModel
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import stubs.server.abaccount.ABAccountPart

/** The abaccount link asks for the code that links the Alfa-Bank accounts; they come in, and one is hidden in settings. */
class ABAccountTest : AppTest() {
    @Test
    fun theLinksCodeBringsTheAccountsAndOneIsHiddenInSettings() {
        val auth = signIn("ru.zensabex.lk://abaccount")
        // the client has agreed to the bank's data processing: the link asks straight for the code that links the accounts
        auth.confirmWithCode()
        val success = auth.showing<ABSuccessFragment>().vm<ABSuccessViewModel>()
        waitUntil { success.viewState.value != null }
        assertEquals(listOf("Зарплатный счет", "Накопительный счет"), success.viewState.value!!.map { it.name })
        success.onActionClick()

        // back on the main tab: the profile, its cards and accounts, and the savings account unticked
        auth.showing<MainFragment>().vm<MainViewModel>().action(MainAction.Dashboard.OnProfileClick)
        auth.showing<SettingsMainFragment>().vm<SettingsViewModel>().onCardsClicked()
        auth.showing<SettingsCardsFragment>().vm<SettingsCardsViewModel>().onAbAccountsClicked()
        val settings = auth.showing<ABAccountsInfoFragment>().vm<ABAccountsInfoViewModel>()
        waitUntil { settings.viewState.value != null }
        val savings = ABAccountNumber("40817810000000001203")
        settings.onToggleAccount(savings)
        settings.onApplyClick() // warns first, as an account gets hidden
        settings.onApplyConfirmed()
        waitUntil { part<ABAccountPart>().hiddenAccounts.isNotEmpty() }
        assertEquals(setOf(savings.value), part<ABAccountPart>().hiddenAccounts)
    }
}
