package ru.zensabex.toggler

class FeatureTogglerImpl (
    private val featuresRepository: FeaturesRepository
) : FeatureToggler{

    /**
     * Any Throwable from the repository yields the flag's built-in default, so this never throws.
     */
    override suspend fun isEnabled(feature: Feature): Boolean {
        return try {
            featuresRepository.getFeature(feature)
        } catch (e: Throwable) {
            feature.available
        }
    }
}
