/*
 * Public contract of the push client: device identity and address, message read and update
 * notifications, a blocking counter reset, and location provider and log prefix settings.
 */
package com.elvevan.android.push_lite

import com.elvevan.android.push_lite.exception.PushServerErrorException
import com.elvevan.android.push_lite.repo.location.LocationProvider
import com.elvevan.android.push_lite.repo.push.remote.model.external.PushDeviceInfoExternal

public interface IPushController {
    public fun init()
    public fun getDeviceUid(): String?
    public fun setDeviceUid(value: String)
    public fun getDeviceInfo(): PushDeviceInfoExternal
    /**
     * Blocks the calling thread until the server answers and throws when the server reports a
     * failure.
     */
    @Throws(PushServerErrorException::class, InterruptedException::class)
    public fun resetCounterSync()
    public fun notifyMessageUpdateNeeded()
    public fun notifyMessageRead(messageIdList: List<String>)
    public fun notifyMessageRead(messageId: String)
    public fun getDeviceAddress(): String?
    public fun getVersion(): String
    public fun getLocationProvider(): LocationProvider?
    public fun setLocationProvider(locationProvider: LocationProvider?)
    public fun setLogPrefix(logPrefix: String)
}
