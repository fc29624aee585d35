/*
 * Answers whether a feature is on by checking if it appears in a list of enabled features.
 * Depending on buildConfig.useLocalFeatures, that list comes either from build config names or
 * from TogglerApi through the converter. Names are matched without regard to case, and unknown
 * names are dropped. The resulting list is written to the store, so later calls skip the lookup.
 */
package ru.zensabex.toggler.data

import ru.zensabex.core.domain.BuildConfig
import ru.zensabex.data.SuspendCallCache
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.data.store.StoreReadWriteProperty
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeaturesRepository

class FeaturesRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: TogglerApi,
    private val callCache: SuspendCallCache<List<Feature>>,
    private val buildConfig: BuildConfig,
    store: SimpleStore
) : FeaturesRepository {
    /**
     * Keys are lowercased strName values; if two features lowercase alike, associateBy keeps the
     * later one.
     */
    private val features = Feature.values().associateBy { it.strName.lowercase() }

    // Stored value is read back as a list, keeping only Feature entries
    private var cached: List<Feature>? by StoreReadWriteProperty(store, "FeaturesRepositoryImpl_features", -1L) { _: String ->
        (get("FeaturesRepositoryImpl_features") as? List<*>)?.filterIsInstance<Feature>()
    }

    private var localCached: List<Feature>? by StoreReadWriteProperty(store, "FeaturesRepositoryImpl_features_local", -1L) { _: String ->
        (get("FeaturesRepositoryImpl_features_local") as? List<*>)?.filterIsInstance<Feature>()
    }

    override suspend fun getFeature(feature: Feature): Boolean {
        return if (buildConfig.useLocalFeatures) {
            feature in getLocalFeatures()
        } else {
            feature in getAllFeatures()
        }
    }

    private fun getLocalFeatures(): List<Feature> {
        // An empty list is non-null, so it is cached and reused like any other result.
        return localCached ?: buildConfig.features
            .mapNotNull { features[it.lowercase()] }
            .also {
                localCached = it
            }
    }

    private suspend fun getAllFeatures(): List<Feature> {
        return cached ?: callCache.joinPreviousOrRun {
            // If the call or convertScalar throws, nothing is cached and the next call retries.
            val strList = converter.convertScalar(api.getFeatures())
            strList.mapNotNull { features[it.lowercase()] }.also {
                cached = it
            }
        }
    }
}
