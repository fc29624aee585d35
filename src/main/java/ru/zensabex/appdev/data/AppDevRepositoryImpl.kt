/*
 * Keeps developer settings in a private "app_dev" SharedPreferences file: the chosen API and CDN
 * server URLs, boolean switches, a scopes string and a comma-joined list of enabled features.
 * Server lists are decoded once, at construction, from JSON assets. A stored URL is matched
 * against those lists and falls back to the first entry. Each property goes through a delegate
 * that reads the preference with its default on every get and writes it on every set.
 */
package ru.zensabex.appdev.data

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.serialization.json.Json
import ru.zensabex.toggler.Feature

@Suppress("TooManyFunctions")
internal class AppDevRepositoryImpl(
    private val context: Context,
    private val json: Json = Json.Default
) {

    private val pref: SharedPreferences = context.getSharedPreferences("app_dev", Context.MODE_PRIVATE)

    private val defaultAvailableScopes = "purchase.products"
    private val divider = ","
    /**
     * Relies on divider being initialized above; e.g. features A, B and EVENTS_TEST give "A,B".
     */
    private val defaultFeaturesOn = allFeaturesVariants().filter { it.value != Feature.EVENTS_TEST }
        .values.joinToString(divider) { it.strName }

    private fun allServers() = getAssetContent(context, "servers.json")
        ?.let<String, List<MobileServer>> { json.decodeFromString(it) }
        ?: emptyList()

    private fun allCdnServers() = getAssetContent(context, "cdn_servers.json")
        ?.let<String, List<MobileServer>> { json.decodeFromString(it) }
        ?: emptyList()

    private fun allFeaturesVariants() = Feature.values().toList().sortedBy { it.strName }
        .associateBy { it.strName }

    private val servers = allServers()
    private val cdnServers = allCdnServers()
    /**
     * Requires a non-empty list, so construction throws if the asset is missing or holds no
     * servers.
     */
    private val defaultServer = servers.first()
    private val defaultCdnServer = cdnServers.first()

    /**
     * Must come after defaultServer because the default URL is evaluated when the delegate is
     * created.
     */
    private var serverUrl by pref.string("key_server", defaultServer.url)
    private var cdnUrl by pref.string("cdn_server", defaultCdnServer.url)

    var showAnalytics by pref.bool("showAnalytics", defaultValue = false)
    var darkTheme by pref.bool("darkTheme", defaultValue = false)
    var blockedUser by pref.bool("blocked_user", defaultValue = false)

    var availableScopes by pref.string("available_scopes", defaultValue = defaultAvailableScopes)
    private var featuresOn by pref.string("local_features_on", defaultValue = defaultFeaturesOn)
    var useLocalFeatures by pref.bool("use_local_features", defaultValue = false)

    fun setServer(server: MobileServer) {
        serverUrl = server.url
    }

    fun setCdnServer(server: MobileServer) {
        cdnUrl = server.url
    }

    fun getCurrentServerUrl() = getCurrentServer().url

    /**
     * A stored URL that is no longer in the asset list resolves to the default server.
     */
    fun getCurrentServer() = servers.firstOrNull { it.url == serverUrl } ?: defaultServer

    fun getAllServers() = servers

    fun getAllCdnServers() = cdnServers

    fun getCurrentCdnServerUrl() = getCurrentCdnServer().url

    fun getCurrentCdnServer() = cdnServers.firstOrNull { it.url == cdnUrl } ?: defaultCdnServer

    private fun getAssetContent(context: Context, filename: String): String? =
        runCatching {
            val stream = context.assets.open(filename)
            val buffer = ByteArray(stream.available())
            stream.use { it.read(buffer) }
            String(buffer, Charsets.UTF_8)
        }.getOrNull()

    fun allFeatures(): List<Pair<Feature, Boolean>> {
        val allValues = allFeaturesVariants()
        // Stored "A,C" marks A and C true and B false; an empty string gives the set {""}, which
        // matches no feature.
        val optionsOn = featuresOn?.split(divider).orEmpty().toSet()
        return allValues.values.map { it to optionsOn.contains(it.strName) }
            .sortedBy { it.first.strName }
    }

    /**
     * An empty stored value yields a single empty string, not an empty list.
     */
    fun allFeaturesStr() = (featuresOn ?: "").split(divider)

    fun saveLocalFeatures(list: List<Pair<Feature, Boolean>>) {
        // Saving with nothing enabled stores "", not null, so defaultFeaturesOn no longer applies.
        featuresOn = list
            .filter { it.second }
            .joinToString(divider) { it.first.strName }
    }
}

/**
 * Typed String? so that assigning null removes the entry.
 */
internal fun SharedPreferences.string(key: String? = null, defaultValue: String? = null) =
    delegate(key, defaultValue, SharedPreferences::getString, SharedPreferences.Editor::putString)

fun SharedPreferences.bool(key: String? = null, defaultValue: Boolean = false) =
    delegate(key, defaultValue, SharedPreferences::getBoolean, SharedPreferences.Editor::putBoolean)

// Preference-backed property; the property name is used as key when none is given, null removes the entry.
private fun <T> SharedPreferences.delegate(
    key: String?,
    defaultValue: T,
    getter: SharedPreferences.(key: String, default: T) -> T,
    setter: SharedPreferences.Editor.(key: String, value: T) -> SharedPreferences.Editor,
): ReadWriteProperty<Any, T> = object : ReadWriteProperty<Any, T> {
    // Without an explicit key, the Kotlin property name is the preference key.
    override fun getValue(thisRef: Any, property: KProperty<*>): T =
        getter(key ?: property.name, defaultValue)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        val name = key ?: property.name
        // The block's result is the editor, so the trailing apply() is Editor.apply and persists
        // asynchronously.
        with(edit()) {
            // Removing on null makes the next read return the default again.
            if (value != null) {
                setter(name, value) ?: remove(name)
            } else {
                remove(name)
            }
        }.apply()
    }
}
