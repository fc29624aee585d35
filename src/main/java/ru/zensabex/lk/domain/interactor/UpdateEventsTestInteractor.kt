/*
 * Registers a CDN stub analytics writer with the registry transport only when the events-test
 * feature toggle is on; otherwise the transport is left untouched.
 */
package ru.zensabex.lk.domain.interactor

import ru.zensabex.lk.analytics.transports.RegistryAnalyticsTransport
import ru.zensabex.lk.data.analytics.CdnStubAnalyticsWriter
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class UpdateEventsTestInteractor(
    private val featureToggler: FeatureToggler,
    private val transport: RegistryAnalyticsTransport,
) {

    suspend operator fun invoke() {
        val isEnabled = featureToggler.isEnabled(Feature.EVENTS_TEST)
        if (isEnabled) {
            // A new writer instance is created on every enabled call.
            transport.registerTransport(CdnStubAnalyticsWriter())
        }
    }
}
