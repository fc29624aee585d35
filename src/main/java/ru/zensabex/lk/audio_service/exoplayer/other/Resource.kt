/*
 * Pairs a payload with a LOADING, SUCCESS or ERROR status. The factory functions set the status,
 * and only error carries a message; the others leave it null.
 */
package ru.zensabex.lk.audio_service.exoplayer.other

data class Resource<T>(
    val status: Status,
    val data: T?,
    val message: String?
) {
    companion object {
        fun <T> loading(data: T?) = Resource(Status.LOADING, data, null)

        fun <T> success(data: T?) = Resource(Status.SUCCESS, data, null)

        fun <T> error(message: String, data: T?) = Resource(Status.ERROR, data, message)
    }
}
