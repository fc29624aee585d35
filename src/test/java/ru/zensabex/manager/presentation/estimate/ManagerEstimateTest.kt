/*
 * Holds two tests. The first signs in, rates the manager through the support tab's view models,
 * and reads the stored feedback from ManagerPart. The second starts a bare FragmentActivity with
 * Robolectric, shows the contacts sheet directly, and measures its compose nodes' bounds in the
 * root.
 */
package ru.zensabex.manager.presentation.estimate

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlinx.serialization.json.jsonPrimitive
import org.robolectric.Robolectric
import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.core.domain.model.manager.InvestManagerId
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.composeNodes
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.support.presentation.SupportManagerFragment
import ru.zensabex.lk.support.presentation.SupportManagerViewModel
import ru.zensabex.lk.texts
import ru.zensabex.lk.topWindow
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.manager.presentation.estimate_final.ManagerEstimateFinalBottomSheet
import ru.zensabex.manager.presentation.manager_detail.InvestManagerContactsBottomSheet
import ru.zensabex.ui.compose.components.bars.NavigationState
import stubs.server.manager.ManagerPart

/** The manager rated from the support tab: no stars is refused on the sheet, four stars and a comment reach the service. */
class ManagerEstimateTest : AppTest() {
    @Test
    fun aRatingWithACommentIsSentAndThanked() {
        val auth = signIn()
        auth.tab(NavigationState.SUPPORT)
        val support = auth.showing<SupportManagerFragment>().vm<SupportManagerViewModel>()
        // The support state has to load before the rate click is handled.
        waitUntil { support.getViewState().value != null }
        support.onRateIkClicked()

        val sheet = auth.showing<ManagerEstimateBottomSheet>().vm<ManagerEstimateViewModel>()
        // Clicking before Loaded would not test the empty rating.
        waitUntil { sheet.viewState.value is ManagerEstimateViewState.Loaded }
        sheet.onEstimateClick()
        // Sending with no stars selected sets isShowError, and the sheet stays open.
        assertEquals(true, sheet.viewState.value!!.isShowError)
        // the fourth star
        sheet.onChangeEstimate(3)
        sheet.onChangeComment("Всё понятно объяснила")
        sheet.onEstimateClick()
        auth.showing<ManagerEstimateFinalBottomSheet>()
        auth.saveScreen("manager-estimate-final")

        // The feedback is keyed by the manager's id 501, and getValue throws if nothing was stored
        // for it.
        val stored = part<ManagerPart>().feedback.getValue(501L)
        // The estimate id and the comment are read as the content of their JSON primitives and
        // compared as one pair.
        assertEquals("14" to "Всё понятно объяснила", stored.getValue("estimateId").jsonPrimitive.content to stored.getValue("comment").jsonPrimitive.content)
    }

    @Test
    fun theContactsSheetAskedForNoPhotoShowsTheNameRightUnderItsCloseButton() =
        Robolectric.buildActivity(FragmentActivity::class.java).create().start().postCreate(null).resume().use { screen ->
            screen.get().makeShown()
            // The manager has a photo and an avatar URL, so only showPhoto = false keeps the photo
            // out.
            val manager = InvestManager(
                InvestManagerId(501), "Анна", null, "Смирнова", null, null, MobilePhone("9161112233"), null,
                qualProdConsult = false, nonQualProdConsult = false, hasPhoto = true, telegramName = null,
                avatarUrl = "http://127.0.0.1:18080/manager/501.png", businessSegment = null,
            )
            // The sheet is shown straight on the activity's fragment manager, with no event
            // source.
            InvestManagerContactsBottomSheet.newInstance(manager, showPhoto = false, eventSource = null)
                .show(screen.get().supportFragmentManager, "sheet")
            // The name is shown as the surname followed by the first name.
            waitUntil { topWindow().texts().contains("Смирнова Анна") }
            // no 160dp photo circle between the close button and the name
            val nodes = topWindow().composeNodes(merged = false)
            // Unmerged nodes are searched so that the close icon is found by its own test tag.
            val close = nodes.first { it.config.getOrNull(SemanticsProperties.TestTag) == "close_icon_sheet" }
            // The gap is in pixels, from the bottom of the close button to the top of the name's
            // node.
            val gap = nodes.first { "Смирнова Анна" in it.texts }.boundsInRoot.top - close.boundsInRoot.bottom
            // 160dp is converted to pixels with the screen density, so a photo circle of that
            // height would make the gap at least this large.
            assertTrue("the name sits ${gap}px below the close button", gap < 160 * screen.get().resources.displayMetrics.density)
        }
}
