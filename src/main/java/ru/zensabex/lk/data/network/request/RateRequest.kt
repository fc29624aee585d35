/*
 * Serialized rating body: a score, optional text, a fixed platform and the current device model.
 */
package ru.zensabex.lk.data.network.request

import kotlinx.serialization.Serializable
import ru.zensabex.lk.presentation.utils.DeviceInfo

@Serializable
class RateRequest(
    val rate: Int,
    val text: String? = null,
) {
    val devicePlatform: String = "ANDROID"
    val deviceModel: String = DeviceInfo.name
}
