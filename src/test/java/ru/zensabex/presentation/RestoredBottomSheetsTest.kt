package ru.zensabex.presentation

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
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.domain.model.main.CommissionGroupedOperations
import ru.zensabex.lk.history.presentation.common.HistoryStackBottomSheet
import ru.zensabex.lk.position.presentation.position_fund_details.FundPositionAccountsBottomSheet
import ru.zensabex.lk.presentation.details.sub_screens.CommissionsBottomSheet
import ru.zensabex.lk.presentation.showcase_sorting.ShowcaseSortingBottomSheet
import ru.zensabex.lk.texts
import ru.zensabex.lk.topWindow
import ru.zensabex.lk.waitUntil
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.compose.utils.ThemeType

/**
 * A bottom sheet open over a screen that the system recreates (a rotation, a restored process): a sheet that holds only
 * data shows it again; a sheet given callbacks, which the system cannot keep, closes rather than offer buttons that do
 * nothing.
 */
class RestoredBottomSheetsTest : AppTest() {

    /** Shows the sheet over a plain screen, recreates the screen as a rotation does, then checks its fragments. */
    private fun afterRecreation(sheet: BaseBottomSheet, check: FragmentManager.() -> Unit) =
        Robolectric.buildActivity(FragmentActivity::class.java).create().start().postCreate(null).resume().use { screen ->
            screen.get().makeShown()
            sheet.show(screen.get().supportFragmentManager, "sheet")
            waitUntil { sheet.dialog?.isShowing == true }
            screen.recreate()
            screen.get().supportFragmentManager.check()
        }

    private fun closesOnRecreation(sheet: BaseBottomSheet) = afterRecreation(sheet) {
        waitUntil { findFragmentByTag("sheet") == null }
    }

    @Test
    fun thePartnersSheetShowsItsPartnersAgainInItsTheme() = afterRecreation(
        AlfaWealthPartnersBottomSheet.new(
            AlfaWealthOfferPosition.WEALTH, persistentListOf(AlfaWealthPartner("Кофейня у дома", null)), title = "Партнёры",
        ),
    ) {
        waitUntil { topWindow().texts().containsAll(listOf("Партнёры", "Кофейня у дома")) }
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
}
