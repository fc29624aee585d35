/*
 * Domain exception wrapping one ResizeError, using its name as the message, with flags to test
 * each reason.
 */
package ru.zensabex.core.image.resizer

import ru.zensabex.core.domain.DomainException

class ResizerException(val error: ResizeError) : DomainException(error.name) {

    val isFileNotExisting get() = error == ResizeError.FILE_NOT_EXISTING
    val isFileTooSmall get() = error == ResizeError.FILE_TOO_SMALL
    val isFileTooSmallAfterConvert get() = error == ResizeError.FILE_TOO_SMALL_AFTER_CONVERT
}
