package ru.zensabex.toggler

import kotlin.coroutines.cancellation.CancellationException

class FeatureTogglerImpl (
    private val featuresRepository: FeaturesRepository
) : FeatureToggler{

    /**
     * Any Throwable from the repository other than cancellation yields the flag's built-in default.
     */
    override suspend fun isEnabled(feature: Feature): Boolean {
        return try {
            featuresRepository.getFeature(feature)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            feature.available
        }
    }
}
