/*
 * Keeps the device address only in process memory, so it is lost on restart.
 */
package ru.zensabex.lk.data.storage

import ru.zensabex.lk.domain.model.DeviceAddress

object InMemoryAppStorage : AppStorage {
    override var deviceAddressCache: DeviceAddress? = null
}
