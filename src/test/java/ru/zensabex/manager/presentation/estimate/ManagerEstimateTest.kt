package ru.zensabex.manager.presentation.estimate

import org.junit.Assert.assertEquals
import org.junit.Test
import kotlinx.serialization.json.jsonPrimitive
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.support.presentation.SupportManagerFragment
import ru.zensabex.lk.support.presentation.SupportManagerViewModel
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.manager.presentation.estimate_final.ManagerEstimateFinalBottomSheet
import ru.zensabex.ui.compose.components.bars.NavigationState
import stubs.server.manager.ManagerPart

/** The manager rated from the support tab: no stars is refused on the sheet, four stars and a comment reach the service. */
class ManagerEstimateTest : AppTest() {
    @Test
    fun aRatingWithACommentIsSentAndThanked() {
        val auth = signIn()
        auth.tab(NavigationState.SUPPORT)
        val support = auth.showing<SupportManagerFragment>().vm<SupportManagerViewModel>()
        waitUntil { support.getViewState().value != null }
        support.onRateIkClicked()

        val sheet = auth.showing<ManagerEstimateBottomSheet>().vm<ManagerEstimateViewModel>()
        waitUntil { sheet.viewState.value is ManagerEstimateViewState.Loaded }
        sheet.onEstimateClick()
        assertEquals(true, sheet.viewState.value!!.isShowError)
        // the fourth star
        sheet.onChangeEstimate(3)
        sheet.onChangeComment("Всё понятно объяснила")
        sheet.onEstimateClick()
        auth.showing<ManagerEstimateFinalBottomSheet>()
        auth.saveScreen("manager-estimate-final")

        val stored = part<ManagerPart>().feedback.getValue(501L)
        assertEquals("14" to "Всё понятно объяснила", stored.getValue("estimateId").jsonPrimitive.content to stored.getValue("comment").jsonPrimitive.content)
    }
}
