/*
 * Signs in, takes the pop-up view model from the main tab's fragment and finds the bottom sheet on
 * screen, reading its title through its parameters. It then posts the sheet's result as its button
 * would and waits for a started container activity that hosts the browser.
 */
package ru.zensabex.lk.presentation.popup_message

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.domain.model.PopupMessageActionType
import ru.zensabex.lk.openStarted
import ru.zensabex.lk.presentation.main.MainFragment
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.vm
import ru.zensabex.presentation.base.bottom.SimpleBottomSheet
import ru.zensabex.presentation.base.bottom.SimpleBottomSheetParams
import ru.zensabex.presentation.common.FragmentContainerActivity
import ru.zensabex.presentation.utils.getFragmentFactory
import ru.zensabex.lk.presentation.browser.BrowserFragment
import org.robolectric.util.ReflectionHelpers

/** The main tab shows the server's critical pop-up first, and its button opens the page it names. */
class PopupMessagesTest : AppTest() {
    @Test
    fun theMainTabShowsItsCriticalPopupWhoseButtonOpensItsPage() {
        val auth = signIn()
        val popups = (auth.tabScreen() as MainFragment).vm<PopupMessageViewModel>()
        val sheet = auth.showing<SimpleBottomSheet>()
        // The parameters are reached by calling their getter by reflection.
        assertEquals("Важно", ReflectionHelpers.callInstanceMethod<SimpleBottomSheetParams>(sheet, "getSimpleParams").title)
        auth.saveScreen("popup")

        // the sheet's red button
        popups.action(PopupMessageViewAction.OnPopupMessageResult(PopupMessageActionType.WEBVIEW, "https://example.org/passport"))
        // The predicate builds each started intent's fragment from its factory and keeps only the
        // one that gives a BrowserFragment. Intents with no factory give null and fail the check.
        val page = openStarted(auth, FragmentContainerActivity::class.java) { it.getFragmentFactory()?.createFragment() is BrowserFragment }
        // The browser gets its page from the "url" argument, so this must be the address posted in
        // the action.
        assertEquals("https://example.org/passport", page.showing<BrowserFragment>().requireArguments().getString("url"))
    }
}
