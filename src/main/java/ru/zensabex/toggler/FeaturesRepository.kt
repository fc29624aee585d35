/*
 * Suspending source of a Feature's state; FeatureTogglerImpl handles its failures.
 */
package ru.zensabex.toggler

interface FeaturesRepository {
    suspend fun getFeature(feature: Feature): Boolean
}
