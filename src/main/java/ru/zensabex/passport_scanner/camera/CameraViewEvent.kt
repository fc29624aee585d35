/*
 * One-shot events that the scanner view model sends to PassportScannerFragment, whose process
 * method handles each case; being sealed lets that when stay exhaustive without an else.
 */
package ru.zensabex.passport_scanner.camera

import biz.garretec.smartid.swig.RecognitionResult
import ru.zensabex.core.domain.model.file.FileSelected

sealed class CameraViewEvent {

    object AfterStartEngine: CameraViewEvent()

    /**
     * Carries the parsed fields and the scanned file that finish the screen with a result.
     */
    class ShowSuccessResult(
        val result : ScanResult,
        val scan : FileSelected
    ): CameraViewEvent()

    class ShowResultEvent(
        val result : RecognitionResult,
    ): CameraViewEvent()

    object ShowErrorParseFromGalleryMessage: CameraViewEvent()

    object CloseWithEmptyResult : CameraViewEvent()
}
