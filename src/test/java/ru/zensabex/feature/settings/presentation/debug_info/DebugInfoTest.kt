package ru.zensabex.feature.settings.presentation.debug_info

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zensabex.feature.settings.presentation.main.SettingsMainFragment
import ru.zensabex.feature.settings.presentation.main.SettingsViewModel
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil

/** Job 71: three taps on the version open the debug info; an identifier is copied and the events log shared. */
class DebugInfoTest : AppTest() {
    @Test
    fun threeTapsOnTheVersionOpenTheDebugInfo() {
        val auth = signIn("ru.zensabex.lk://settings")
        val hub = auth.showing<SettingsMainFragment>().vm<SettingsViewModel>()
        waitUntil { hub.viewState.value != null }
        repeat(3) { hub.onVersionClicked() }
        val debug = auth.showing<DebugInfoBottomSheet>().vm<DebugInfoDialogViewModel>()
        val state = debug.viewState.also { it.observeForever { } }
        waitUntil { state.value!!.map.isNotEmpty() }
        assertEquals("CRM-77001", state.value!!.map[DebugInfoType.CRM_ID])

        debug.onFieldClicked(DebugInfoType.CRM_ID, state.value!!.map[DebugInfoType.CRM_ID])
        val clipboard = auth.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        waitUntil { clipboard.primaryClip?.getItemAt(0)?.text == "CRM-77001" }
        debug.onShowEventsClick()
        waitUntil { shadowOf(auth).peekNextStartedActivity()?.action == Intent.ACTION_SEND }
    }
}
