/*
 * Deserializes the global online-position availability flag and wraps it in T0GlobalAvailability;
 * the private setter leaves deserialization as the only writer.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.convertError
import ru.zensabex.lk.domain.model.T0GlobalAvailability

@Serializable
class T0GlobalAvailabilityDto : Dto<T0GlobalAvailability> {

    var onlinePositionAvailable: Boolean? = null
        private set

    override fun convert(): T0GlobalAvailability {
        // A missing flag is passed to convertError instead of taking a default.
        val available = this.onlinePositionAvailable
            ?: convertError("empty onlinePositionAvailable")
        return T0GlobalAvailability(available)
    }
}
