/*
 * Turns scan-screen events into named analytics events sent through the transport. Two of the
 * events carry string parameters.
 */
package ru.zensabex.passport_scanner.camera.analytics

import ru.zensabex.data.analytics.transport.AnalyticsTransport

class PassportScanFlow(
    private val transport: AnalyticsTransport,
) {

    fun openScanScreen() {
        transport.send("af_application_scan_show")
    }

    fun attachFromGallery() {
        transport.send("af_scan_click_gallery")
    }

    /**
     * source_type is "gallery" when fromGallery is true and "photo" otherwise. The time and count
     * numbers are sent as decimal strings.
     */
    fun onSuccessScan(
        fromGallery: Boolean,
        timerCount: Long,
        fieldCount: Int
    ) {
        transport.send(
            "af_scan_step02_result",
            "source_type" to if (fromGallery) "gallery" else "photo",
            "time" to timerCount.toString(),
            "count" to fieldCount.toString()
        )
    }

    fun scanCanceled(time: Long) {
        transport.send("af_scan_back", "time" to time.toString())
    }

    fun openScanProgress() {
        transport.send("af_application_scan_photo")
    }

    fun openScanUnsucces() {
        transport.send("af_application_scan_unsucces")
    }
}
