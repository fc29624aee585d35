/*
 * Wraps a library-supplied IPushController, which the Dagger component from DaggerInjector
 * provides, and exposes it through the same interface. Every override passes its arguments and
 * result straight through to that injected controller. Injection happens in the constructor, so
 * any method can be called as soon as getInstance returns.
 */
package com.elvevan.android.push_lite

import android.content.Context
import com.elvevan.android.push_lite.di.DaggerInjector
import com.elvevan.android.push_lite.exception.PushServerErrorException
import com.elvevan.android.push_lite.repo.location.LocationProvider
import javax.inject.Inject
import kotlin.jvm.Throws

class PushController private constructor(context: Context) : IPushController {

    @Inject
    lateinit var pushController: IPushController

    /**
     * Runs during construction so the lateinit pushController is set before any forwarding call;
     * reading it unset would throw UninitializedPropertyAccessException.
     */
    init {
        DaggerInjector.getOrCreateLibComponent(context).inject(this)
    }

    override fun init() {
        pushController.init()
    }

    override fun getDeviceUid() = pushController.getDeviceUid()

    override fun setDeviceUid(deviceUuid: String) {
        pushController.setDeviceUid(deviceUuid)
    }

    /**
     * Declares these checked exceptions for Java callers; the delegate decides when they are
     * thrown.
     */
    @Throws(PushServerErrorException::class, InterruptedException::class)
    override fun resetCounterSync() {
        pushController.resetCounterSync()
    }

    override fun notifyMessageUpdateNeeded() {
        pushController.notifyMessageUpdateNeeded()
    }


    override fun notifyMessageRead(messageIdList: List<String>) {
        pushController.notifyMessageRead(messageIdList)
    }

    override fun notifyMessageRead(messageId: String) {
        pushController.notifyMessageRead(messageId)
    }

    override fun getDeviceAddress(): String? {
        return pushController.getDeviceAddress()
    }

    override fun getVersion(): String {
        return pushController.getVersion()
    }

    override fun getLocationProvider(): LocationProvider? =
        pushController.getLocationProvider()

    override fun setLocationProvider(locationProvider: LocationProvider?) {
        pushController.setLocationProvider(locationProvider)
    }

    override fun setLogPrefix(logPrefix: String) {
        pushController.setLogPrefix(logPrefix)
    }

    override fun getDeviceInfo() = pushController.getDeviceInfo()



    companion object {
        // JvmStatic lets Java call getInstance on the class itself; each call constructs and
        // injects a new wrapper.
        @JvmStatic
        fun getInstance(context: Context) = PushController(context)
    }
}
