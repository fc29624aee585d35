package ru.zensabex.feature.settings.presentation.debug_info

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zensabex.feature.settings.SettingsTestKit
import ru.zensabex.feature.settings.domain.model.DebugInfo
import ru.zensabex.feature.settings.domain.repository.SettingInfoUsecase

/** Job 71: the debug sheet lists the app's identifiers, copies one and opens the event log. */
@RunWith(RobolectricTestRunner::class)
class DebugInfoTest {
    private var info: DebugInfo? = DebugInfo(
        advertisingId = "ad-1", crmId = "crm-77", sessionId = "s-9", deviceAddress = null,
        eventUri = Uri.parse("content://ru.zensabex.events/log"),
    )

    /** what the app's SettingInfoUsecaseImpl gathers from the app and account contexts */
    private val usecase = object : SettingInfoUsecase {
        override fun makeLogout() = Unit
        override suspend fun getBuildInformation() = error("not read here")
        override suspend fun getDebugInfo() = info ?: error("no push address")
        override fun showNewReferral() = false
        override fun markReadNewReferral() = Unit
    }

    @Test
    fun theIdentifiersAreListedCopiedAndTheLogOpened() {
        val vm = DebugInfoDialogViewModel(SettingsTestKit.loggerBuilder, usecase)
        val events = mutableListOf<DebugInfoEvent>()
        vm.viewEvents.observeForever { events += it }
        // each read of viewState is a new distinct-until-changed view, so one is kept and observed
        val state = vm.viewState.also { it.observeForever { } }
        SettingsTestKit.settle { state.value?.map.orEmpty().isNotEmpty() }
        val map = state.value!!.map
        assertEquals("crm-77", map[DebugInfoType.CRM_ID])
        assertEquals(DebugInfoType.values().toSet(), map.keys)

        vm.onFieldClicked(DebugInfoType.DEVICE_ADDRESS, map[DebugInfoType.DEVICE_ADDRESS])
        SettingsTestKit.settle { events.size == 1 }
        vm.onShowEventsClick()
        SettingsTestKit.settle { events.size == 2 }
        val copy = events[0] as DebugInfoEvent.CopyToClipboard
        assertEquals("Device address" to "", copy.label to copy.value)
        assertEquals("content://ru.zensabex.events/log", (events[1] as DebugInfoEvent.ShowEvents).uri.toString())
    }

    @Test
    fun aFailedLoadLeavesTheEventsButtonInert() {
        info = null
        val vm = DebugInfoDialogViewModel(SettingsTestKit.loggerBuilder, usecase)
        val events = mutableListOf<DebugInfoEvent>()
        var shown = 0
        vm.viewEvents.observeForever { events += it }
        vm.notificationLiveData.observeForever { shown++ }
        SettingsTestKit.settle { shown > 0 }
        vm.onShowEventsClick()
        SettingsTestKit.settle { true }
        assertTrue(events.isEmpty())
    }
}
