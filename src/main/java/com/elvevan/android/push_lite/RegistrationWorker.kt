/*
 * Registers the device's push token with the server as a WorkManager coroutine job and reports the
 * outcome to the host app through broadcasts. doWork merges any token passed in the input data
 * into the saved token map, or reads the current token, and sends it to the remote API. On success
 * it stores the returned device address, public key and token, broadcasting only the values that
 * changed. On failure it reports an analytics event and broadcasts the error, and it may
 * regenerate the device UUID and re-enqueue itself. The companion functions enqueue every run
 * under one unique work name.
 */
package com.elvevan.android.push_lite

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.elvevan.android.push_lite.analytics.data.events.EventLevel
import com.elvevan.android.push_lite.analytics.data.events.ExceptionEvent
import com.elvevan.android.push_lite.analytics.data.events.Mechanism
import com.elvevan.android.push_lite.analytics.getSystemInfo
import com.elvevan.android.push_lite.analytics.manager.EventManager
import com.elvevan.android.push_lite.di.DaggerInjector
import com.elvevan.android.push_lite.logger.Logger
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.push.PushRepo
import com.elvevan.android.push_lite.repo.push.arch.ServerError
import com.elvevan.android.push_lite.tokens.TokenController
import com.elvevan.android.push_lite.utils.CommonUtils
import com.elvevan.android.push_lite.utils.pushAddressToJson
import javax.inject.Inject

/**
 * Worker registers the device push token at the server
 */
internal class RegistrationWorker(
    private val context: Context,
    workerParameters: WorkerParameters
) :
    CoroutineWorker(context, workerParameters) {

    /**
     * These four lateinit fields are filled by the injection in init, so they are ready before
     * doWork runs.
     */
    @Inject
    lateinit var configuration: Configuration

    @Inject
    lateinit var pushRepo: PushRepo

    @Inject
    lateinit var tokenController: TokenController

    @Inject
    lateinit var analyticsEventManager: EventManager

    init {
        // Injection runs in the constructor because WorkManager creates the worker itself and no
        // injector is involved in that step.
        DaggerInjector.getOrCreateLibComponent(context).inject(this)
    }

    override suspend fun doWork(): Result {
        Logger.d("Start RegistrationWorker...")
        // The saved map is the base, and any token in the input data overwrites its entry under
        // the same key.
        val tokens = tokenController.loadSavedTokens()
        val inputKeys = inputData.keyValueMap.keys
        // A key present in the input means a provider delivered a token. For example,
        // register(context, "hcm" to "abc") gives keys {hcm} and true, while registerPolicyReplace
        // without a token gives keys {ATTEMPT} and false.
        val needToSaveAndMerge = inputKeys.any { it in setOf(FCM_KEY, HCM_KEY, RCM_KEY) }
        inputData.getString(FCM_KEY)?.let { tokens[FCM_KEY] = it }
        inputData.getString(HCM_KEY)?.let { tokens[HCM_KEY] = it }
        inputData.getString(RCM_KEY)?.let { tokens[RCM_KEY] = it }
        // The merged map is saved before it is serialized, so the next loadSavedTokens call sees
        // it. A null from either branch falls into the run block.
        val newPushToken = if (needToSaveAndMerge) {
            tokenController.saveTokens(tokens)
            pushAddressToJson(tokens)
        } else {
            tokenController.getPushToken(applicationContext)
        } ?: run {
            // Without a token there is nothing to register, so the worker reports an event with no
            // cause, which yields a plain ExceptionEvent, and fails without retrying.
            val exception = NullPointerException("newPushToken == null")
            transferExceptionEventUnderRegistration(exception, function = "doWork()")
            Logger.d("Cancel registration")
            return Result.failure()
        }
        Logger.d("Current push token: $newPushToken")
        // register device for notification
        return pushRepo.remoteApi.register(applicationContext, newPushToken)
            .let { operationResult ->
                when (operationResult) {
                    is com.elvevan.android.push_lite.repo.push.arch.Result.Success -> {
                        // The server's reply is the source of the device address stored below.
                        val deviceAddress = operationResult.value.deviceAddressWrapper.deviceAddress
                        // Analytics
                        analyticsManageSettings(deviceAddress)
                        // Comparing with the stored address means a repeat registration that
                        // returns the same address sends no broadcast.
                        if (deviceAddress != pushRepo.localPreferences.deviceAddress) {
                            Logger.d("Send device address updated deviceAddress: $deviceAddress")
                            pushRepo.localPreferences.deviceAddress =
                                deviceAddress
                            PushBroadcastReceiver.sendDeviceAddressUpdated(
                                context,
                                configuration.permissionsPrefix,
                                deviceAddress
                            )
                        }
                        // A null key in the reply leaves any previously stored key in place.
                        val serverKey = operationResult.value.devicePubKey
                        if (serverKey != null) {
                            pushRepo.localPreferences.publicKey = serverKey
                        }

                        // The token and library version are saved before the broadcast, so
                        // verifyToSendMessageReceived in a later failed run can treat this token
                        // as registered.
                        if (pushRepo.localPreferences.localPushToken != newPushToken) {
                            saveRegisterData(newPushToken)

                            Logger.d("Send new receiver id")
                            PushBroadcastReceiver.sendNewReceiverId(
                                context,
                                configuration.permissionsPrefix,
                                newPushToken
                            )
                        }
                        Result.success()
                    }
                    is com.elvevan.android.push_lite.repo.push.arch.Result.Fail -> {
                        // The cause is wrapped so that transferExceptionEventUnderRegistration can
                        // pick the event type from exception.cause.
                        val cause = operationResult.cause
                        val exception = Exception(cause)
                        transferExceptionEventUnderRegistration(exception, function = "doWork()")
                        Logger.e("Failed to complete token refresh: ${exception.message}")
                        // The value broadcast as the error is the service error code, the system
                        // error description, or otherwise the first non-null message, falling back
                        // to toString.
                        val errorCode = when (cause) {
                            is ServerError.ServiceError -> {
                                if (cause.errorCode == NEED_NEW_DEVICE_UID) {
                                    Logger.d("NEED_NEW_DEVICE_UID code received")
                                    Logger.d("Generate new Uuid")
                                    pushRepo.localPreferences.generateNewUuid()
                                    Logger.d("Register with replace policy")
                                    // A missing attempt value counts as 1. Runs with attempts 1 to
                                    // 4 enqueue the next attempt, and attempt 5 enqueues nothing,
                                    // so one chain has at most five runs. REPLACE is needed
                                    // because this worker's own unique work is still active, and
                                    // KEEP would drop the request.
                                    val attempt = inputData.getInt(ATTEMPT_NAME, 1)
                                    if (attempt < MAX_ATTEMPT) registerPolicyReplace(
                                        context,
                                        attempt + 1
                                    )
                                }
                                cause.errorCode
                            }
                            is ServerError.SystemError -> {
                                cause.errorDescription
                            }
                            else -> {
                                exception.message ?: cause?.message ?: exception.toString()
                            }
                        }
                        // This broadcast is sent on every Fail result, including when a
                        // replacement run was enqueued.
                        PushBroadcastReceiver.sendDeviceAddressUpdateFailed(
                            context,
                            configuration.permissionsPrefix,
                            errorCode
                        )
                        // A force sync starts only when an earlier run finished registering this
                        // same token.
                        if (verifyToSendMessageReceived(newPushToken)) {
                            Logger.d("Start force sync")
                            MessageReceiverWorker.sendForceSync(context)
                        }
                        // Failure rather than retry, so WorkManager does not back off and rerun
                        // this request.
                        Result.failure()
                    }
                }
            }
    }

    /**
     * The two stored values written here are what verifyToSendMessageReceived later compares.
     */
    private fun saveRegisterData(newPushToken: String) {
        pushRepo.localPreferences.localPushToken = newPushToken
        pushRepo.localPreferences.libVersion = "3.11.0"
    }

    /**
     * checking is registration completed or not
     */
    private fun verifyToSendMessageReceived(newPushToken: String): Boolean {
        // All three must hold: a device address is stored, the stored token equals this token, and
        // the stored version equals the string written by saveRegisterData.
        return pushRepo.localPreferences.deviceAddress != null
                && pushRepo.localPreferences.localPushToken == newPushToken
                && pushRepo.localPreferences.libVersion == "3.11.0"

    }

    /**
     * The package name sent is the app's package name with the configured postfix appended.
     */
    private fun analyticsManageSettings(deviceAddress: String) =
        analyticsEventManager.manageSettings(
            providerUid = configuration.providerUid,
            deviceUid = pushRepo.localPreferences.deviceUuid,
            deviceAddress = deviceAddress,
            packageName = CommonUtils.getPackageName(context) + configuration.appPackagePostfix,
            systemInfo = getSystemInfo(context, configuration)
        )

    /**
     * The event type and value come from the server error carried as the cause. Any other cause
     * gives an event built from the exception alone.
     */
    private fun transferExceptionEventUnderRegistration(
        exception: Exception,
        function: String,
        description: String = "PushServerErrorException",
        level: EventLevel = EventLevel.Error
    ) {
        val cause = exception.cause
        val exceptionEvent = when (cause) {
            is ServerError.ServiceError -> ExceptionEvent(
                exception = exception,
                type = cause.errorCode,
            )
            is ServerError.SystemError -> ExceptionEvent(
                exception = exception,
                type = cause.errorCode,
                value = cause.errorDescription
            )
            else -> {
                ExceptionEvent(exception)
            }
        }
            .apply {
                this.level = level
                // The mechanism type is always "doWork()", and the caller's function name travels
                // in data.
                this.mechanism = Mechanism(
                    handled = true,
                    type = "doWork()",
                    description = description,
                    data = mapOf("class" to "RegistrationWorker", "function" to function)
                )
            }
        analyticsEventManager.transferExceptionEventUnderRegistration(
            event = exceptionEvent,
            providerUid = configuration.providerUid,
            deviceUid = pushRepo.localPreferences.deviceUuid,
            packageName = CommonUtils.getPackageName(context) + configuration.appPackagePostfix,
            systemInfo = getSystemInfo(context, configuration)
        )
    }

    companion object {

        /**
         * Both enqueue functions share this name, so only one registration request chain exists at
         * a time.
         */
        private const val WORKER_NAME = "com.elvevan.android.push_lite.RegistrationWorker"
        /**
         * Input data key that carries the attempt counter between re-enqueued runs.
         */
        private const val ATTEMPT_NAME = "ATTEMPT"
        /**
         * Server error code that makes the worker generate a new device UUID and re-register.
         */
        const val NEED_NEW_DEVICE_UID = "NEED_NEW_DEVICE_UID"

        /**
         * These strings act both as input data keys and as keys in the saved token map, so each
         * provider's token replaces its own entry.
         */
        const val FCM_KEY = "gcm"
        const val HCM_KEY = "hcm"
        const val RCM_KEY = "rcm"

        private const val MAX_ATTEMPT = 5

        /**
         * With KEEP, a call made while a registration is pending or running is ignored, together
         * with any token it carries. The request has no attempt value, so doWork starts counting
         * from 1.
         */
        fun register(context: Context, token: Pair<String, String>? = null) {
            Logger.d("Start registration")
            val worker = OneTimeWorkRequestBuilder<RegistrationWorker>()
            val data = Data.Builder()
            token?.let {
                val key = it.first
                val value = it.second
                data.putString(key, value)
            }
            val request = worker.setInputData(data.build()).build()
            WorkManager.getInstance(context)
                .enqueueUniqueWork(WORKER_NAME, ExistingWorkPolicy.KEEP, request)
        }

        /**
         * The attempt is written first, and a token pair whose key is ATTEMPT would overwrite it
         * with a string. REPLACE cancels any pending or running registration under the shared
         * name.
         */
        fun registerPolicyReplace(context: Context, attempt: Int, token: Pair<String, String>? = null) {
            Logger.d("Start registration")
            val worker = OneTimeWorkRequestBuilder<RegistrationWorker>()
            val data = Data.Builder()
            data.putInt(ATTEMPT_NAME, attempt)
            token?.let {
                val key = it.first
                val value = it.second
                data.putString(key, value)
            }
            val request = worker.setInputData(data.build()).build()
            WorkManager.getInstance(context)
                .enqueueUniqueWork(WORKER_NAME, ExistingWorkPolicy.REPLACE, request)
        }
    }

}
