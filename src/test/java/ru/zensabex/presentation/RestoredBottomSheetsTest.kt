/*
 * Shows one bottom sheet or dialog over a bare FragmentActivity built with Robolectric. It then
 * recreates that activity in one of two ways: with controller.recreate, as on a rotation, or by
 * saving its state into a Bundle and building a new activity from that Bundle. afterRecreation is
 * the shared path. closesOnRecreation adds a wait until no DialogFragment is left.
 * closesAfterProcessRestart uses two separate activity builds and checks only that the tag "sheet"
 * is gone. Each test calls one of these helpers with a sheet made by that sheet's own factory.
 */
package ru.zensabex.presentation

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import kotlinx.collections.immutable.persistentListOf
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.util.ReflectionHelpers
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthPartner
import ru.zensabex.alfa_wealth.presentation.filters.AlfaWealthFiltersBottomSheet
import ru.zensabex.alfa_wealth.presentation.filters.AlfaWealthFiltersBottomSheetArgs
import ru.zensabex.alfa_wealth.presentation.partners.AlfaWealthPartnersBottomSheet
import ru.zensabex.appdev.SelectFeatureBottomSheet
import ru.zensabex.appdev.SelectTextBottomSheet
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferPosition
import ru.zensabex.core.domain.model.showcase.ShowcaseSorting
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.documents.domain.model.document.DocumentBundle
import ru.zensabex.feature.settings.presentation.sub.documents.bottom.DocumentBundleBottomSheet
import ru.zensabex.iad.presentation.address_reg.autocomplete.AutocompleteAddressBottomSheet
import ru.zensabex.iad.presentation.address_reg.autocomplete.givenby.GivenByBottomSheet
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.domain.model.main.CommissionGroupedOperations
import ru.zensabex.lk.exchange.presentation.bottom.AccountPickerBottomSheet
import ru.zensabex.lk.history.presentation.common.HistoryStackBottomSheet
import ru.zensabex.lk.position.presentation.position_fund_details.FundPositionAccountsBottomSheet
import ru.zensabex.lk.presentation.details.sub_screens.CommissionsBottomSheet
import ru.zensabex.lk.presentation.showcase_sorting.ShowcaseSortingBottomSheet
import ru.zensabex.lk.sell_product.presentation.bottom.SellAccountPickerBottomSheet
import ru.zensabex.lk.texts
import ru.zensabex.lk.topWindow
import ru.zensabex.lk.waitUntil
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.presentation.common.AlfaDialogFragment
import ru.zensabex.ui.common.dialogs.AlfaHintDialogFragment
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.utils.ThemeType

/**
 * A bottom sheet or dialog open over a screen that the system recreates (a rotation, a restored process): a sheet that
 * holds only data shows it again; a sheet or dialog given callbacks, which the system cannot keep, closes rather than
 * offer buttons that do nothing.
 */
class RestoredBottomSheetsTest : AppTest() {

    /** Shows the sheet over a plain screen, recreates the screen as a rotation does, then checks its fragments. */
    private fun afterRecreation(sheet: BaseBottomSheet, check: FragmentManager.() -> Unit) =
        afterRecreation({ sheet.show(this, "sheet") }, check)

    /** Shows a dialog over a plain screen through show, recreates the screen as a rotation does, then checks its fragments. */
    private fun afterRecreation(show: FragmentManager.() -> Unit, check: FragmentManager.() -> Unit) =
        Robolectric.buildActivity(FragmentActivity::class.java).create().start().postCreate(null).resume().use { screen ->
            screen.get().makeShown()
            // show runs with the fragment manager as its receiver, which is why the lambdas call
            // show(this, …).
            screen.get().supportFragmentManager.show()
            // Recreation starts only after some dialog is really showing, not while its
            // transaction is still pending.
            waitUntil { screen.get().supportFragmentManager.fragments.any { (it as? DialogFragment)?.dialog?.isShowing == true } }
            // After this call, screen.get() returns the new activity, and its fragments are
            // rebuilt from the saved state.
            screen.recreate()
            // The check runs against the recreated activity's fragment manager.
            screen.get().supportFragmentManager.check()
        }

    /**
     * Each sheet overload uses the tag "sheet", which afterRecreation and
     * closesAfterProcessRestart look up.
     */
    private fun closesOnRecreation(sheet: BaseBottomSheet) = closesOnRecreation { sheet.show(this, "sheet") }

    private fun closesOnRecreation(show: FragmentManager.() -> Unit) = afterRecreation(show) {
        // This waits instead of asserting because a restored sheet or dialog may dismiss itself
        // after it is restored.
        waitUntil { fragments.none { it is DialogFragment } }
    }

    /** Shows the sheet, then builds the screen anew from its saved state with no view models, as a restarted process does. */
    private fun closesAfterProcessRestart(sheet: BaseBottomSheet) {
        // The same Bundle is filled by the first activity and read by the second.
        val state = Bundle()
        Robolectric.buildActivity(FragmentActivity::class.java).create().start().postCreate(null).resume().use { screen ->
            screen.get().makeShown()
            sheet.show(screen.get().supportFragmentManager, "sheet")
            // State is saved only once the dialog is on screen, so the sheet is part of what is
            // saved.
            waitUntil { sheet.dialog?.isShowing == true }
            // The activity is paused before its state is saved, the order the system uses.
            screen.pause().saveInstanceState(state)
        }
        // A separate activity is created from the saved Bundle, and its fragments are rebuilt from
        // that Bundle.
        Robolectric.buildActivity(FragmentActivity::class.java).create(state).start().postCreate(state).resume().use { screen ->
            screen.get().makeShown()
            // The sheet is looked up by the tag it was shown under.
            waitUntil { screen.get().supportFragmentManager.findFragmentByTag("sheet") == null }
        }
    }

    @Test
    fun thePartnersSheetShowsItsPartnersAgainInItsTheme() = afterRecreation(
        AlfaWealthPartnersBottomSheet.new(
            AlfaWealthOfferPosition.WEALTH, persistentListOf(AlfaWealthPartner("Кофейня у дома", null)), title = "Партнёры",
        ),
    ) {
        // The partners sheet holds only data, so its title and partner show again after
        // recreation.
        waitUntil { topWindow().texts().containsAll(listOf("Партнёры", "Кофейня у дома")) }
        // getParams is called through reflection, and the theme stored in the params has to
        // survive recreation.
        val params = ReflectionHelpers.callInstanceMethod<BaseBottomSheet.Params>(findFragmentByTag("sheet"), "getParams")
        assertEquals(ThemeType.DARK, params.themeType)
    }

    @Test
    fun theFiltersSheetCloses() = closesOnRecreation(
        AlfaWealthFiltersBottomSheet.new(AlfaWealthFiltersBottomSheetArgs(emptyList(), emptyMap(), isLightTheme = true)) {},
    )

    @Test
    fun theScopesSheetCloses() = closesOnRecreation(SelectTextBottomSheet.newInstance("Scopes", "", "inv.riskprofile", {}, {}))

    @Test
    fun theFeaturesSheetCloses() = closesOnRecreation(SelectFeatureBottomSheet.newInstance("Features", "", emptyList(), {}, {}))

    @Test
    fun theSheetOfAnUnsignedBundleCloses() = closesOnRecreation(
        DocumentBundleBottomSheet.new(DocumentBundle("k", "Пакет", "c", emptyList(), null, null), isUnsigned = true, {}, {}),
    )

    /**
     * The date and the empty list are data only, and the trailing lambda is what makes the sheet
     * close.
     */
    @Test
    fun theHistoryStackSheetCloses() = closesOnRecreation(HistoryStackBottomSheet.newInstance(LocalDate(2024, 5, 1), emptyList()) {})

    @Test
    fun theFundAccountsSheetCloses() = closesOnRecreation(FundPositionAccountsBottomSheet.new(emptyList()) {})

    @Test
    fun theCommissionsSheetWithDetailsCloses() = closesOnRecreation(
        CommissionsBottomSheet.new(CommissionGroupedOperations(LocalDate(2024, 5, 1), Money(), emptyList()), true) {},
    )

    @Test
    fun theSortingSheetCloses() = closesOnRecreation(ShowcaseSortingBottomSheet.new(ShowcaseSorting()) {})

    @Test
    fun theSellAccountPickerCloses() = closesOnRecreation(SellAccountPickerBottomSheet.new("Счёт списания", emptyList()) {})

    @Test
    fun theExchangeAccountPickerCloses() = closesOnRecreation(AccountPickerBottomSheet.new("Счёт списания", emptyList()) {})

    @Test
    fun theGivenBySheetCloses() = closesOnRecreation(GivenByBottomSheet.new("770-001") {})

    /**
     * This sheet is checked through a process restart and not through a rotation.
     */
    @Test
    fun theAddressSheetClosesAfterAProcessRestart() = closesAfterProcessRestart(AutocompleteAddressBottomSheet.new("Москва", {}, null))

    @Test
    fun theDialogWithButtonsCloses() = closesOnRecreation {
        // The positive action is a callback, so the dialog must close even though its other
        // arguments are plain values.
        AlfaDialogFragment.show(this, "Удалить карту?", positiveActionTitle = "Да", negativeActionTitle = "Нет", onPositiveAction = {})
    }

    @Test
    fun theHintCloses() = closesOnRecreation {
        // The hint dialog is shown with a target and must close after recreation.
        AlfaHintDialogFragment.show(this, "Подсказка", target = Hintable.Target(0, 0, 40))
    }
}
