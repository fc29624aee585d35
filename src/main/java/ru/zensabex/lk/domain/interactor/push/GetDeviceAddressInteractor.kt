/*
 * Polls the push repository once a second until a device address appears or the attempts run out,
 * then returns null.
 */
package ru.zensabex.lk.domain.interactor.push

import kotlinx.coroutines.delay
import ru.zensabex.lk.domain.model.DeviceAddress
import ru.zensabex.lk.domain.repository.PushRepository

class GetDeviceAddressInteractor (
    private val repository : PushRepository,
) {
    suspend operator fun invoke(attemptCount: Long = 10L): DeviceAddress? {
        // Zero or negative counts skip the loop and return null.
        for (i in 1.. attemptCount) {
            val deviceAddress = repository.deviceAddress
            if(deviceAddress != null) {
                return deviceAddress
            }
            delay(1000)
        }

        return null
    }
}
