/*
 * Resolves push server ids to URLs from manifest meta data at construction. When both list keys
 * are present, two string-array resources are paired into an id-to-URL map, and a primary id taken
 * from a separate key must be one of those ids. Otherwise a single built-in production entry
 * becomes the primary. The lookup methods fall back to the primary server whenever a code is null
 * or unknown. Configuration errors escape the constructor as MetaConfigurationException.
 */
package com.elvevan.android.push_lite.repo.config

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import com.elvevan.android.push_lite.exception.MetaConfigurationException
import com.elvevan.android.push_lite.logger.Logger
import com.elvevan.android.push_lite.utils.getMetaData
import java.util.HashMap

/**
 * Class contains configuration params
 */
class NetworkConfiguration(context: Context) {

    private val serverList: HashMap<String, String> = HashMap()

    /**
     * Assigned on every path that completes construction, since each failing path throws first.
     */
    lateinit var primaryServerUrl: String
    var primaryServerId: String? = null

    init {
        initServersList(context)
    }

    private fun initServersList(context: Context) {
        val metaData = context.getMetaData()
        // Both keys are required; if only one is present, the built-in default is used and that
        // key is ignored.
        if (metaData.containsKey(META_SERVER_LIST) && metaData.containsKey(META_SERVER_ID_LIST)) {
            Logger.d("Has servers in meta")

            context.resources.also {
                initServerMapping(it, metaData)
                initPrimaryServer(metaData)
            }
        } else {
            Logger.d("Servers list not found")

            Logger.d("User default url for: %s", "release")

            serverList[PROD_SERVER_ID] = PROD_SERVER_URL
            primaryServerId = PROD_SERVER_ID
            primaryServerUrl = PROD_SERVER_URL
        }
    }

    private fun initServerMapping(res: Resources, metaData: Bundle) {
        // Both meta values must be resource ids of string arrays. getInt yields 0 for a missing or
        // non-integer value, and looking up resource id 0 throws Resources.NotFoundException.
        val serverUrlList = res.getStringArray(metaData.getInt(META_SERVER_LIST))
        val serverIdList = res.getStringArray(metaData.getInt(META_SERVER_ID_LIST))

        if (serverUrlList.size != serverIdList.size) {
            throw MetaConfigurationException("Server url list must have the same length as server ids list")
        }

        // Pairs ids and URLs by index; for example, ids ["1","3"] and URLs ["a","b"] give
        // {"1":"a","3":"b"}. A repeated id keeps its last URL.
        for (i in serverUrlList.indices) {
            serverList[serverIdList[i]] = serverUrlList[i]
            Logger.d("Server: [id =  ${serverIdList[i]}, url =${serverUrlList[i]}]")
        }
    }

    private fun initPrimaryServer(metaData: Bundle) {
        if (metaData.containsKey(META_PRIMARY_SERVER)) {
            // Bundle.get plus toString lets a manifest value stored as an integer, such as 3,
            // match the string id "3".
            primaryServerId = metaData.get(META_PRIMARY_SERVER)?.toString()
            primaryServerUrl =
                serverList[primaryServerId] ?: throw MetaConfigurationException("Primary server not found in $META_SERVER_ID_LIST")

            Logger.d("PrimaryServer: [id = $primaryServerId, url = $primaryServerUrl]")
        } else {
            throw MetaConfigurationException("$META_PRIMARY_SERVER must be set, if serverlist is using")
        }
    }

    fun getServerId(serverCode: String?): String {
        val serverList = getServerList()
        return when {
            serverCode == null -> primaryServerId
            // An unknown code or an empty list resolves to the primary id. The throw below is
            // reached only if primaryServerId has been set to null through its public setter.
            serverList == null || serverList.isEmpty() || !serverList.contains(serverCode) -> primaryServerId
            else -> serverCode
        } ?: throw NullPointerException("primaryServerId is null")
    }

    /**
     * Returns the live key set of the map, and null rather than an empty set.
     */
    fun getServerList(): Set<String>? {
        return if (serverList.isNotEmpty()) serverList.keys else null
    }

    /**
     * A null code, or an empty map, counts as valid.
     */
    fun isServerIdValid(serverCode: String?): Boolean {
        return serverCode == null || serverList.isEmpty() || serverList.containsKey(serverCode)
    }

    /**
     * Returns the URL for a known code, and the primary URL for null or unknown codes.
     */
    fun getServerUrlByCode(serverCode: String?): String {
        if (serverCode != null && serverList.isNotEmpty() && serverList.containsKey(serverCode)) {
            return serverList[serverCode] ?: primaryServerUrl
        }
        return primaryServerUrl
    }

    companion object {

        const val META_SERVER_ID_LIST = "com.pushserver.android.serverIdList"
        private const val META_PRIMARY_SERVER = "com.pushserver.android.serverPrimaryId"
        private const val META_SERVER_LIST = "com.pushserver.android.serverUrlList"

        private const val PROD_SERVER_URL = "https://pushserver.example/banks"
        private const val PROD_SERVER_ID = "3"
        private const val DEBUG_SERVER_URL = "https://pushservertest.example/push-test"
        private const val DEBUG_SERVER_ID = "1"
    }
}
