/*
 * Builds the SDK configuration once, at construction, from the app's manifest meta data and an
 * optional Base64 App Id passed in by the caller. The init block runs a fixed chain of private
 * init steps that fill the provider UID, package postfix, permissions prefix, logging and feature
 * flags, and a map of push clients keyed by their pns name. Each exception is reported to the
 * injected EventManager as an ExceptionEvent instead of being thrown. Lateinit properties that a
 * failed step left unset get defaults at the end. Subclasses supply only serverPrefix.
 */
package com.elvevan.android.push_lite.repo.config

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import com.elvevan.android.push_lite.PushClient
import com.elvevan.android.push_lite.analytics.data.events.ExceptionEvent
import com.elvevan.android.push_lite.analytics.data.events.Mechanism
import com.elvevan.android.push_lite.analytics.manager.EventManager
import com.elvevan.android.push_lite.exception.MetaConfigurationException
import com.elvevan.android.push_lite.fcm.FcmPushClient
import com.elvevan.android.push_lite.logger.Logger
import com.elvevan.android.push_lite.utils.CommonUtils
import com.elvevan.android.push_lite.utils.generateProviderUid
import com.elvevan.android.push_lite.utils.getMetaData
import java.lang.reflect.InvocationTargetException
import java.util.HashMap

/**
 * Class contains configuration params
 */
abstract class Configuration(context: Context,
                             private val analyticsEventManager: EventManager,
                             ednaAppId: String?) {

    /**
     * Set only when decoding and parsing both succeed; it stays null otherwise, and the later
     * steps then fall back to other manifest values or generated ones.
     */
    private var appId: AppId? = null

    /**
     * Appended to the package name to form the input of generateProviderUid; for example, a
     * tenantUuid of "t1" gives "_t1".
     */
    lateinit var appPackagePostfix: String
        private set
    var isEnableMessagesEnrichment = false
        private set

    /**
     * Keyed by each client's pns value, so a client registered later with the same pns replaces
     * the earlier one.
     */
    private val pushClientMap = HashMap<String, PushClient>()
    /**
     * Returns the backing map itself, typed as a read-only Map, not a copy.
     */
    val pushClients: Map<String, PushClient>
        get() = pushClientMap
    private var useFullContentForAutoDraw = false


    lateinit var permissionsPrefix: String
        private set
    /**
     * Initialized before the init block because it is declared above it, so initPermissionsPrefix
     * can read it. For LiteConfiguration it becomes "com.pushserver.android.permissions.prefix".
     */
    private val metaPermissionsPrefix: String = "com." + serverPrefix + ".android.permissions.prefix"

    lateinit var providerUid: String
        private set

    /**
     * This is read from the base constructor through metaPermissionsPrefix, so an override must
     * produce its value without relying on subclass fields, which are not yet assigned at that
     * point.
     */
    abstract val serverPrefix: String

    /**
     * Order matters. appId feeds the postfix and providerUid, and the postfix feeds the generated
     * providerUid. A failing step is only reported, not rethrown, and the later steps still run;
     * missing meta data is read as empty.
     */
    init {
        val metaData = try {
            context.getMetaData()
        } catch (e: Exception) {
            sendAnalytics(e, "constructor")
            Bundle()
        }
        // Catches Exception only, so an Error thrown by a step still escapes the constructor.
        fun step(block: () -> Unit) = try {
            block()
        } catch (e: Exception) {
            sendAnalytics(e, "constructor")
        }
        step { initAppId(metaData, ednaAppId) }
        step { initLogging(metaData) }
        step { initAppPackagePostfix(metaData) }
        step { initProviderUid(context, metaData) }
        step { initPermissionsPrefix(context, metaData) }
        step { initMessagesEnrichment(metaData) }
        step { initPushClients(context, metaData) }
        step { initLongPushAutoDrawSettings(metaData) }
        // These fallbacks repeat each step's own default, so all three lateinit properties are set
        // once construction ends. The postfix is filled before providerUid because the generated
        // UID uses it.
        if (!::appPackagePostfix.isInitialized) appPackagePostfix = ""
        if (!::providerUid.isInitialized) providerUid = generateProviderUid(CommonUtils.getPackageName(context) + appPackagePostfix)
        if (!::permissionsPrefix.isInitialized) permissionsPrefix = context.packageName
    }

    private fun initLogging(metaData: Bundle) {
        Logger.isLoggable = metaData.getBoolean(META_LOGS, false)
    }

    /**
     * Precedence is the manifest providerUid, then appId.providerUid, then a UID generated from
     * the package name plus postfix. In the manifest value, every "!STRING!" marker is removed, so
     * "!STRING!12345" becomes "12345".
     */
    private fun initProviderUid(context: Context, metaData: Bundle) {
        val providerUidMeta = metaData.getString(META_PROVIDER_UID)
        providerUid = if (providerUidMeta != null) {
            Logger.d("Has com.pushserver.android.providerUid meta")
            providerUidMeta.replace(META_STRING_ESCAPE_CHARACTER, "")
        } else if (appId != null) {
            Logger.d("Has com.pushserver.android.appId meta")
            appId!!.providerUid
        } else {
            Logger.d("No com.pushserver.android.providerUid or com.pushserver.android.appId meta")
            generateProviderUid(CommonUtils.getPackageName(context) + appPackagePostfix)
        }
        Logger.d("Server providerUid = %s", providerUid)
    }

    private fun initPermissionsPrefix(context: Context, metaData: Bundle) {
        // Falls back to the app's package name when the key is missing or its value is not a
        // string.
        permissionsPrefix = metaData.getString(metaPermissionsPrefix) ?: context.packageName
        Logger.d("PermissionsPrefix = %s", permissionsPrefix)
    }

    private fun initMessagesEnrichment(metaData: Bundle) {
        // Bundle.getBoolean returns the default false when the key is missing or holds a
        // non-boolean value.
        isEnableMessagesEnrichment = metaData.getBoolean(META_ENABLE_MESSAGES_ENRICHMENT, false)
        Logger.d("EnableMessagesEnrichment = %s", isEnableMessagesEnrichment)
    }

    private fun initAppPackagePostfix(metaData: Bundle) {
        // The default is "_" plus the tenantUuid, or "" without an appId. Any string present under
        // the manifest key replaces it, including an empty one.
        val postfix = appId?.run { "_$tenantUuid" } ?: ""

        appPackagePostfix = metaData.getString(META_APP_PACKAGE_POSTFIX, postfix)
        Logger.d("AppPackagePostfix = %s", appPackagePostfix)
    }

    private fun initAppId(metaData: Bundle, ednaAppId: String?) {
        // A non-null constructor argument wins over the manifest value, even when it is empty.
        // Invalid Base64 throws, which leaves appId null.
        val encodedAppId = ednaAppId ?: metaData.getString(META_APP_ID, "")
        if (!TextUtils.isEmpty(encodedAppId)) {
            Logger.d("Base64-encoded AppId = %s", encodedAppId)
            // Base64.decode throws IllegalArgumentException on bad input; the step wrapper catches
            // it, which leaves appId null.
            val decoded =  String(Base64.decode(encodedAppId, Base64.DEFAULT))
            Logger.d("AppId = %s", decoded)
            // A parse failure also leaves appId null.
            appId = parseAppIdString(decoded)
        } else {
            Logger.d("No AppId present in meta ")
        }
    }

    private fun initPushClients(context: Context, metaData: Bundle) {
        // The FCM client is always registered first. If creating the Huawei client throws, the
        // step ends there, so the RuStore client is not attempted, while FCM stays registered.
        val client: PushClient = createFcmPushClient(context)
        pushClientMap[client.pns] = client

        createHuaweiPushClient(context, metaData)?.let {
            pushClientMap[it.pns] = it
        }

        createRustorePushClient(context, metaData)?.let {
            pushClientMap[it.pns] = it
        }
    }

    private fun initLongPushAutoDrawSettings(metaData: Bundle) {
        // With no default argument, getBoolean yields false when the key is missing.
        useFullContentForAutoDraw = metaData.getBoolean(META_USE_FULL_CONTENT_FOR_AUTODRAW)
    }

    /**
     * Creates FcmPushClient
     * @param context - simple activity context
     * @return - PushClient
     */
    private fun createFcmPushClient(context: Context): PushClient {
        return FcmPushClient(context)
    }

    /**
     * Creates HuaweiPushClient
     * @param context - simple activity context
     * @param metadata - app meta data
     * @return - PushClient or null if it is not set in meta data
     */
    private fun createHuaweiPushClient(context: Context, metadata: Bundle): PushClient? {
        // A present key with a non-string value throws.
        if (metadata.containsKey(META_APP_HUAWEI_PUSH_CLIENT)) {
            val clientClassPath = metadata.getString(META_APP_HUAWEI_PUSH_CLIENT)
                    ?: throw MetaConfigurationException("$META_APP_HUAWEI_PUSH_CLIENT has empty value")
            return createPushClient(context, clientClassPath)
                ?: throw MetaConfigurationException("$META_APP_HUAWEI_PUSH_CLIENT can`t cast $clientClassPath to  PushClient")
        }
        return null
    }

    /**
     * Creates RuStorePushClient
     * @param context - simple activity context
     * @param metadata - app meta data
     * @return - PushClient or null if it is not set in meta data
     */
    private fun createRustorePushClient(context: Context, metadata: Bundle): PushClient? {
        // Same contract as the Huawei client, under its own meta key.
        if (metadata.containsKey(META_APP_RUSTORE_PUSH_CLIENT)) {
            val clientClassPath = metadata.getString(META_APP_RUSTORE_PUSH_CLIENT)
                    ?: throw MetaConfigurationException("$META_APP_RUSTORE_PUSH_CLIENT has empty value")
            return createPushClient(context, clientClassPath)
                ?: throw MetaConfigurationException("$META_APP_RUSTORE_PUSH_CLIENT can`t cast $clientClassPath to  PushClient")
        }
        return null
    }

    private fun createPushClient(context: Context, className: String): PushClient? {
        try {
            // Needs a public constructor that takes a single Context. A ClassCastException from
            // the cast is not among the caught types, so it propagates to the calling init step.
            // Only the listed reflection failures are reported and turn into null.
            return Class.forName(className).getConstructor(Context::class.java).newInstance(context) as PushClient
        } catch (e: InstantiationException) {
            sendAnalytics(e, "createPushClient")
            Logger.w(e)
        } catch (e: InvocationTargetException) {
            sendAnalytics(e, "createPushClient")
            Logger.w(e)
        } catch (e: NoSuchMethodException) {
            sendAnalytics(e, "createPushClient")
            Logger.w(e)
        } catch (e: IllegalAccessException) {
            sendAnalytics(e, "createPushClient")
            Logger.w(e)
        } catch (e: ClassNotFoundException) {
            sendAnalytics(e, "createPushClient")
            Logger.w(e)
        }

        return null
    }

    /**
     * Returns null for a pns name that has no registered client.
     */
    fun getPushClient(pnsName: String): PushClient? {
        return pushClientMap[pnsName]
    }

    /**
     * Open so that a subclass can override the manifest-driven value.
     */
    open fun isUseFullContentForAutoDraw(): Boolean {
        return useFullContentForAutoDraw
    }

    /**
     * Tags the event with the class name and the failing function name, then passes it to the
     * injected manager. Because this runs during construction, the manager must already be usable
     * when the configuration is created.
     */
    private fun sendAnalytics(e: Exception, funName: String) {
        val event = ExceptionEvent(e).apply {
            mechanism = Mechanism(
                true,
                funName,
                null,
                false,
                Mechanism.dataMap(hashMapOf("class" to "Configuration", "function" to funName)))
        }
        analyticsEventManager.transferExceptionEvent(event)
    }

    companion object {
        /**
         * These keys keep the fixed "com.pushserver.android" prefix; only the permissions-prefix
         * key depends on serverPrefix.
         */
        private const val META_PROVIDER_UID = "com.pushserver.android.providerUid"
        private const val META_APP_ID = "com.pushserver.android.appId"
        private const val META_APP_HUAWEI_PUSH_CLIENT = "com.pushserver.android.huaweiPushClient"
        private const val META_APP_RUSTORE_PUSH_CLIENT = "com.pushserver.android.rustorePushClient"
        private const val META_APP_PACKAGE_POSTFIX = "com.pushserver.android.appPackagePostfix"
        private const val META_LOGS = "com.pushserver.android.logs"
        private const val META_ENABLE_MESSAGES_ENRICHMENT =
            "com.pushserver.android.enableMessagesEnrichment"
        private const val META_USE_FULL_CONTENT_FOR_AUTODRAW =
            "com.pushserver.android.useFullContentForAutodraw"
        protected const val META_STRING_ESCAPE_CHARACTER = "!STRING!"
    }
}
