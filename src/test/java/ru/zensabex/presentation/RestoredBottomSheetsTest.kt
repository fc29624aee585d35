package ru.zensabex.presentation

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.util.ReflectionHelpers
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthPartner
import ru.zensabex.alfa_wealth.presentation.partners.AlfaWealthPartnersBottomSheet
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferPosition
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.texts
import ru.zensabex.lk.topWindow
import ru.zensabex.lk.waitUntil
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.compose.utils.ThemeType

/**
 * A bottom sheet open over a screen that the system recreates (a rotation, a restored process): a sheet that holds only
 * data shows it again.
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
}
