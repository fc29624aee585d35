/*
 * Gathers push tokens from the "gcm", "hcm" and "rcm" clients found in the configuration, merges
 * them over the tokens saved in local preferences, saves the result and returns it as JSON.
 * getPushToken drives the flow: it loads the saved tokens, then getTokenMap starts all three
 * fetches at once and waits for them, and finally the merged map is saved. A fetch that fails or
 * runs out of time leaves a message in tokensStatus. That map is shared across calls, and its
 * messages are attached as extras to the error event sent when no token is available at all.
 */
package com.elvevan.android.push_lite.tokens

import android.content.Context
import com.elvevan.android.push_lite.analytics.data.events.EventLevel
import com.elvevan.android.push_lite.analytics.data.events.ExceptionEvent
import com.elvevan.android.push_lite.analytics.data.events.Mechanism
import com.elvevan.android.push_lite.analytics.manager.EventManager
import com.elvevan.android.push_lite.exception.InvalidTokenException
import com.elvevan.android.push_lite.exception.NonCriticalTokenException
import com.elvevan.android.push_lite.logger.Logger
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.push.PushRepo
import com.elvevan.android.push_lite.utils.pushAddressToJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.selects.select
import java.util.concurrent.ConcurrentHashMap

class TokenController
    (
    private val context: Context,
    private val configuration: Configuration,
    private val pushRepo: PushRepo,
    private val analyticsEventManager: EventManager
) {

    // Keyed by provider type and holds the latest failure or timeout message. It is a
    // ConcurrentHashMap because the async fetches write to it from IO threads at the same time.
    // Entries are only added or overwritten, so a message from an earlier call stays until that
    // type fails again.
    private val tokensStatus: MutableMap<String, String> = ConcurrentHashMap()

    suspend fun getPushToken(context: Context): String? {
        val tokensMap = loadSavedTokens()
        val newMap = getTokenMap(context)
        // A fresh token overwrites the saved one, and a provider that returned nothing keeps its
        // saved token. For example, saved {gcm:A, hcm:B} merged with new {gcm:C} gives {gcm:C,
        // hcm:B}.
        newMap.forEach { entry ->
            entry.value?.let { tokensMap[entry.key] = it }
        }
        saveTokens(tokensMap)
        val tokenJson = pushAddressToJson(tokensMap)
        // An empty result counts as having no token: the failure event is sent and null is
        // returned.
        return if (tokenJson.isEmpty() || tokenJson == "{}") {
            anySourceCantProvidePushToken(InvalidTokenException("Any source cant provide push token"))
            null
        } else {
            tokenJson
        }
    }

    /**
     * Method tries to get push's tokens from available Push providers.
     * @param context context
     */
    private suspend fun getTokenMap(context: Context): MutableMap<String, String> =
        withContext(Dispatchers.IO) {
            // Get and map all pushClients
            val deferredTokenMap = mutableMapOf<String, Deferred<String?>>().apply {
                // All three requests start at once in this IO scope. A type missing from
                // configuration.pushClients completes with null.
                put("gcm", getTokenCatchingAsync("gcm", context))
                put("hcm", getTokenCatchingAsync("hcm", context))
                put("rcm", getTokenCatchingAsync("rcm", context))
            }

            val tokenMap = mutableMapOf<String, String>()

            // First try to use all tokens with a timeout of 3 seconds
            withTimeoutOrNull(3000L) {
                // The deferreds are awaited in insertion order, but they run concurrently. When
                // the 3000 ms timeout fires, only this waiting stops: tokens read so far are kept,
                // and the unfinished deferreds keep running.
                deferredTokenMap.forEach { (key, deferred) ->
                    val token = deferred.await()
                    token?.let { tokenMap[key] = it }
                }
            }

            // If any tokens are present in the map, send an analytics event
            // for any deferred objects that haven't returned yet, cancel them
            if (tokenMap.isNotEmpty()) {
                // Providers still running at this point are reported as timed out before they are
                // cancelled.
                sendAnalyticsIfActive(deferredTokenMap)
                deferredTokenMap.forEach { (_, deferred) -> deferred.cancel() }
                return@withContext tokenMap
            }

            // Otherwise, wait for whichever task completes first. If it provides a valid token,
            // the value is saved to the tokens map; if not, it is removed from the deferred tokens map.
            // The select runs at most three times.
            var success = false
            var counter = 0

            // counter++ < 3 allows at most three rounds, one for each provider. Every failed round
            // removes that provider, so the next select waits only on the ones left. These waits
            // have no timeout.
            while (!success && counter++ < 3) {
                val selectedToken = select<SelectedToken> {
                    deferredTokenMap.forEach { (key, deferred) ->
                        deferred.onAwait { value ->
                            SelectedToken(key, value)
                        }
                    }
                }

                success = selectedToken.isSuccess
                if (success) {
                    // A successful pick ends the loop with a single token. The remaining providers
                    // are reported and cancelled below.
                    tokenMap[selectedToken.key] = selectedToken.value!!
                } else {
                    deferredTokenMap.remove(selectedToken.key)?.cancel()
                }
            }
            sendAnalyticsIfActive(deferredTokenMap, true)

            // Once this has resolved, make sure all remaining deferred tasks are cancelled
            deferredTokenMap.forEach { (_, deferred) -> deferred.cancel() }

            return@withContext tokenMap
        }

    /**
     * Method sends an analytics event for any deferred token request methods
     * that are still active. This indicates that the request method did not
     * return a result within the timeout period.
     *
     * @param deferredTokenMap the map of deferred tokens
     */
    private fun sendAnalyticsIfActive(
        deferredTokenMap: Map<String, Deferred<String?>>,
        saveToMap: Boolean = false
    ) {
        // isActive is false for a deferred that has completed or been cancelled, so only requests
        // still pending are reported. The message is also stored for the no-token event.
        deferredTokenMap.forEach { (type, deferred) ->
            if (deferred.isActive) {
                val exception = NonCriticalTokenException("$type did not provide a result before the timeout expired")
                tokensStatus[type] = "$type did not provide a result before the timeout expired"
                exceptionToAnalytics(exception, "getTokenMap(context: Context)")
            }
        }
    }

    private fun CoroutineScope.getTokenCatchingAsync(
        type: String,
        context: Context
    ): Deferred<String?> =
        async {
            // Only these two exception types become null. Any other exception fails the deferred
            // and, through structured concurrency, the enclosing withContext scope.
            try {
                configuration.pushClients[type]?.getToken(context)
            } catch (e: NonCriticalTokenException) {
                // Uses the cause's message when there is one, otherwise the exception's own
                // message.
                val message = "Failed get token from $type: ${e.cause?.message ?: e.message}"
                tokensStatus[type] = message
                exceptionToAnalytics(e)
                Logger.e(message)
                null
            } catch (e: InvalidTokenException) {
                val message = "Failed get token from $type: ${e.cause?.message ?: e.message}"
                tokensStatus[type] = message
                exceptionToAnalytics(e)
                Logger.e(message)
                null
            }
        }

    fun loadSavedTokens(): MutableMap<String, String> {
        val result = mutableMapOf<String, String>()
        val tokensData = pushRepo.localPreferences.getTokensData()
        // The stored field fcm fills the "gcm" key. Missing data or null fields simply leave their
        // keys out.
        tokensData?.fcm?.let { result["gcm"] = it }
        tokensData?.hcm?.let { result["hcm"] = it }
        tokensData?.rcm?.let { result["rcm"] = it }

        return result
    }

    fun saveTokens(map: Map<String, String>) {
        // A type absent from the map is saved as null, which clears any token stored earlier for
        // it.
        val tokensData = TokensData(
            map["gcm"],
            map["hcm"],
            map["rcm"]
        )
        pushRepo.localPreferences.putTokensData(tokensData)
    }

    private fun exceptionToAnalytics(
        e: Exception,
        function: String = "getTokenCatchingAsync(context: Context)"
    ) {
        val description = "Potential problem with PNS"
        // Provider failures are sent at Warning level instead of the default Error level.
        transferExceptionEventUnderRegistration(e, function, description, EventLevel.Warning)
    }

    private fun exceptionToAnalyticsFcm(e: Exception) {
        val function = "getPushToken(context: Context)"
        val description = "Potential problem with PNS"
        transferExceptionEventUnderRegistration(e, function, description)
    }

    private fun transferExceptionEventUnderRegistration(
        exception: Exception,
        function: String,
        description: String = "Potential problem with PNS",
        level: EventLevel = EventLevel.Error
    ) {
        val event = ExceptionEvent(exception)
        event.level = level

        val data = mapOf("class" to "TokenController", "function" to function)
        // The data map records the class and the calling function, which differs between timeout
        // reports and provider failures.
        event.mechanism = Mechanism(true, "getTokenCatchingAsync()", description, false, data)

        TokenControllerAnalytics.prepAnalyticsAndSend(
            analyticsEventManager, event, configuration, pushRepo, context
        )
    }

    private fun anySourceCantProvidePushToken(exception: Exception) {
        val event = ExceptionEvent(exception)
        event.level = EventLevel.Error
        val data = mapOf("class" to "TokenController", "function" to "getPushToken(context: Context)")
        event.mechanism = Mechanism(true, "getTokenCatchingAsync()", "description", false, data)
        // Copies every collected status, including any left from earlier calls, so the event shows
        // why each provider gave nothing.
        for ((key, value) in tokensStatus) {
            event.extra[key] = value
        }
        TokenControllerAnalytics.prepAnalyticsAndSend(
            analyticsEventManager, event, configuration, pushRepo, context
        )
    }
}
