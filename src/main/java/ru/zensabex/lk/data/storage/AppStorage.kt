/*
 * Holds the last known device address, or null when none is cached.
 */
package ru.zensabex.lk.data.storage

import ru.zensabex.lk.domain.model.DeviceAddress

interface AppStorage {
    var deviceAddressCache: DeviceAddress?
}
