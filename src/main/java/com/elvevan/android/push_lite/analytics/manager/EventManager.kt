/*
 * Contract for reporting the library's analytics events. manageSettings receives the provider,
 * device, address, package and system details. The transfer methods then take generic events,
 * message events and exception events.
 */
package com.elvevan.android.push_lite.analytics.manager

import com.elvevan.android.push_lite.analytics.data.SystemInfo
import com.elvevan.android.push_lite.analytics.data.events.AnalyticsEvent
import com.elvevan.android.push_lite.analytics.data.events.ExceptionEvent
import com.elvevan.android.push_lite.analytics.data.events.MessageEvent

/**
 * Sends the library's analytics events to the server once the device's settings allow it.
 */
interface EventManager {

    fun manageSettings(
        providerUid: String,
        deviceUid: String,
        deviceAddress: String,
        packageName: String,
        systemInfo: SystemInfo
    )

    fun transferEvent(event: AnalyticsEvent)

    fun transferMessageEvent(event: MessageEvent)

    fun transferExceptionEvent(event: ExceptionEvent)

    /**
     * Unlike transferExceptionEvent, this takes the provider, device, package and system details
     * with the event, but no device address.
     */
    fun transferExceptionEventUnderRegistration(
        event: ExceptionEvent,
        providerUid: String,
        deviceUid: String,
        packageName: String,
        systemInfo: SystemInfo
    )
}
