package ru.zensabex.feature.settings.presentation.debug_info

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zensabex.feature.settings.presentation.main.SettingsMainFragment
import ru.zensabex.feature.settings.presentation.main.SettingsViewModel
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.composeNodes
import ru.zensabex.lk.texts
import ru.zensabex.lk.topWindow
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil

/** Three taps on the version open the debug info, drawn with its identifiers (the crm id's row inside the window); one is copied and the events log shared. */
class DebugInfoTest : AppTest() {
    @Test
    fun threeTapsOnTheVersionOpenTheDebugInfo() {
        val auth = signIn("ru.zensabex.lk://settings")
        val hub = auth.showing<SettingsMainFragment>().vm<SettingsViewModel>()
        waitUntil { hub.viewState.value != null }
        repeat(3) { hub.onVersionClicked() }
        val debug = auth.showing<DebugInfoBottomSheet>().vm<DebugInfoDialogViewModel>()
        waitUntil { "CRM-77001" in topWindow().texts() }
        // the rows (in the map's order) may run past the window: a swipe up on the sheet brings the crm id's row in, drawn whole
        topWindow().composeNodes().let { nodes ->
            val row = nodes.first { "CRM-77001" in it.texts }
            nodes.firstOrNull { SemanticsActions.ScrollBy in it.config }?.let { sheet ->
                val below = row.positionInWindow.y + row.size.height - sheet.positionInWindow.y - sheet.size.height
                if (below > 0) sheet.config[SemanticsActions.ScrollBy].action!!(0f, below)
            }
        }
        waitUntil { topWindow().composeNodes().first { "CRM-77001" in it.texts }.let { !it.boundsInWindow.isEmpty && it.boundsInWindow.height == it.size.height.toFloat() } }

        debug.onFieldClicked(DebugInfoType.CRM_ID, "CRM-77001")
        val clipboard = auth.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        waitUntil { clipboard.primaryClip?.getItemAt(0)?.text == "CRM-77001" }
        debug.onShowEventsClick()
        waitUntil { shadowOf(auth).peekNextStartedActivity()?.action == Intent.ACTION_SEND }
    }
}
