/*
 * Reasons a resize request fails, carried by ResizerException.
 */
package ru.zensabex.core.image.resizer

enum class ResizeError {

    FILE_NOT_EXISTING,

    FILE_TOO_SMALL,

    FILE_TOO_SMALL_AFTER_CONVERT
}
