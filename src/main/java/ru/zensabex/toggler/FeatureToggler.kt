/*
 * Contract for asking, with suspension, whether a Feature is on.
 */
package ru.zensabex.toggler

interface FeatureToggler {
    suspend fun isEnabled(feature: Feature): Boolean
}
