/*
 * Persists push-library state in one private SharedPreferences file: device tokens, identifiers,
 * the library version, per-server sync tokens and several sets of message ids. Unread and received
 * message ids go to separate storage objects that share the same preferences, picked by status in
 * getMessageStorage, while received and technical push ids have storages of their own. Several
 * getters keep a non-null value in a backing field after the first read, and setters update that
 * field and write through to preferences. Session keys are held in a SessionKeyCache rather than
 * in preferences.
 */
package com.elvevan.android.push_lite.repo.push.local

import android.content.Context
import android.content.SharedPreferences
import com.elvevan.android.push_lite.logger.Logger
import com.elvevan.android.push_lite.repo.config.PreferenceConfiguration
import com.elvevan.android.push_lite.repo.push.local.messages.MessageStatus
import com.elvevan.android.push_lite.repo.push.local.messages.MessagesStorage
import com.elvevan.android.push_lite.repo.push.local.messages.ReceivedMessagesStorage
import com.elvevan.android.push_lite.repo.push.local.messages.ReceivedPushStorage
import com.elvevan.android.push_lite.repo.push.local.messages.TechnicalMessageStorage
import com.elvevan.android.push_lite.repo.push.local.messages.UnreadMessagesStorage
import com.elvevan.android.push_lite.tokens.TokensData
import com.elvevan.android.push_lite.utils.DeviceUidGenerator

/**
 * Open, with a protected preferences handle, so subclasses read and write the same file as this
 * class.
 */
internal open class LitePreferenceStore(context: Context, configuration: PreferenceConfiguration) :
    PreferenceStore {

    protected val sharedPreferences: SharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
    /**
     * Null when the configuration turns off the default UID; deviceUuid can then only return a
     * value stored earlier by its setter or by generateNewUuid.
     */
    private val deviceUidGenerator: DeviceUidGenerator? =
        if (configuration.isUsingDefaultDeviceUID) DeviceUidGenerator(context) else null

    /**
     * Every storage below wraps the same preferences instance as this class.
     */
    private val unreadMessagesStorage: UnreadMessagesStorage = UnreadMessagesStorage(sharedPreferences)
    private val receivedMessagesStorage: ReceivedMessagesStorage = ReceivedMessagesStorage(sharedPreferences)
    private val receivedPushStorage: ReceivedPushStorage = ReceivedPushStorage(sharedPreferences)
    private val technicalMessageStorage: TechnicalMessageStorage = TechnicalMessageStorage(sharedPreferences)

    private val sessionKeyCache = SessionKeyCache()

    /**
     * In-memory copy of the tokens; null until the first getTokensData or putTokensData call.
     */
    private var tokensData: TokensData? = null

    /**
     * Loads once and then serves the cached object, so after the first call the result is never
     * null, though its individual tokens may be.
     */
    override fun getTokensData(): TokensData? {
        if (tokensData == null) {
            tokensData = loadTokensDataFromStore()
        }

        return tokensData
    }

    private fun loadTokensDataFromStore(): TokensData {
        val fcm = sharedPreferences.getString(PREFERENCE_DEVICE_TOKEN_FCM, null)
        val hcm = sharedPreferences.getString(PREFERENCE_DEVICE_TOKEN_HCM, null)
        val rcm = sharedPreferences.getString(PREFERENCE_DEVICE_TOKEN_RCM, null)

        return TokensData(fcm, hcm, rcm)
    }

    /**
     * A null argument is ignored, so tokens cannot be cleared through this method; the cache
     * updates at once while apply writes to disk asynchronously.
     */
    override fun putTokensData(tokensData: TokensData?) {
        if (tokensData == null) {
            return
        }

        this.tokensData = tokensData

        sharedPreferences.edit()
            .putString(PREFERENCE_DEVICE_TOKEN_FCM, tokensData.fcm)
            .putString(PREFERENCE_DEVICE_TOKEN_HCM, tokensData.hcm)
            .putString(PREFERENCE_DEVICE_TOKEN_RCM, tokensData.rcm)
            .apply()

        Logger.d("Save tokens data: %s", tokensData)
    }

    @Deprecated(
        message = "Use tokensData instead that.",
        replaceWith = ReplaceWith("tokensData"))
    override var deviceAddress: String? = null
        get() {
            // Only non-null values are cached, so while nothing is stored every read goes back to
            // preferences.
            if (field == null) {
                field = sharedPreferences.getString(PREFERENCE_DEVICE_ADDRESS, null)
            }

            return field
        }
        set(deviceAddress) {
            // Null is ignored, leaving the previous address both in memory and in preferences.
            if (deviceAddress == null) {
                return
            }

            field = deviceAddress

            sharedPreferences.edit()
                .putString(PREFERENCE_DEVICE_ADDRESS, deviceAddress)
                .apply()

            Logger.d("Save device address: %s", deviceAddress)
        }

    override var publicKey: String? = null
        get() {
            if (field == null) {
                field = sharedPreferences.getString(PREFERENCE_PUBLIC_KEY, null)
            }

            return field
        }
        set(publicKey) {
            // Unlike deviceAddress, null is accepted: putString with null removes the key, and
            // later reads return null.
            field = publicKey
            sharedPreferences.edit().putString(PREFERENCE_PUBLIC_KEY, publicKey).apply()
        }

    override var installationUid: String? = null
        get() {
            if (field == null) {
                field = sharedPreferences.getString(PREFERENCE_INSTALLATION_UID, null)
            }

            return field
        }
        set(installationUid) {
            // Same null handling as publicKey.
            field = installationUid
            sharedPreferences.edit().putString(PREFERENCE_INSTALLATION_UID, installationUid).apply()
        }

    override var libVersion: String? = null
        get() {
            if (field == null) {
                field = sharedPreferences.getString(PREFERENCE_LIB_VERSION, null)
            }

            // The result is read from preferences on every call rather than from the field, so it
            // matches what preferences currently hold.
            return sharedPreferences.getString(PREFERENCE_LIB_VERSION, null)
        }
        set(libVersion) {
            // commit writes synchronously and reports success; the field and log change only when
            // the write succeeded, so a failed write leaves the old value in place.
            val success = sharedPreferences.edit()
                .putString(PREFERENCE_LIB_VERSION, libVersion)
                .commit()

            if (success) {
                field = libVersion

                Logger.d("Save lib version %s", libVersion)
            }
        }

    override var localPushToken: String? = null
        get() {
            if (field == null) {
                field = sharedPreferences.getString(PREFERENCE_REGISTRATION_ID, null)
            }

            // As with libVersion, the result comes from preferences, not from the field.
            return sharedPreferences.getString(PREFERENCE_REGISTRATION_ID, null)
        }
        set(localPushToken) {
            // Same commit-then-cache order as libVersion.
            val success = sharedPreferences.edit()
                .putString(PREFERENCE_REGISTRATION_ID, localPushToken)
                .commit()

            if (success) {
                field = localPushToken

                Logger.d("Save device push address %s", localPushToken)
            }
        }

    override var deviceUuid: String
        get() {
            // No field cache here, so a value written by the setter or by generateNewUuid is seen
            // on the very next read.
            var deviceUid: String? = sharedPreferences.getString(PREFERENCE_DEVICE_UUID, null)

            if (deviceUid == null) {
                // First read with the default UID on: the generated value is stored, so later
                // reads return the same id.
                if (deviceUidGenerator != null) {
                    deviceUid = deviceUidGenerator.deviceUid
                    sharedPreferences.edit().putString(PREFERENCE_DEVICE_UUID, deviceUid).apply()

                    Logger.d("Generated deviceUid : %s", deviceUid)
                }
            }

            // Throws NullPointerException when nothing is stored and deviceUidGenerator is null;
            // in that configuration callers must set deviceUuid first.
            return deviceUid!!
        }
        set(deviceUid) {
            Logger.d("Manually set deviceUid : %s", deviceUid)
            sharedPreferences.edit().putString(PREFERENCE_DEVICE_UUID, deviceUid).apply()
        }


    /**
     * Overwrites any stored UUID, including one set by hand, with a fresh value; the next
     * deviceUuid read returns it.
     */
    override fun generateNewUuid(): String {
        val newUid = DeviceUidGenerator.generateNewDeviceUuid()
        sharedPreferences.edit().putString(PREFERENCE_DEVICE_UUID, newUid).apply()
        Logger.d("Generated deviceUid : %s", newUid)

        return newUid
    }

    override fun getSyncToken(serverId: String): String {
        // The key is the prefix with serverId appended without a separator, giving each server its
        // own token; with nothing stored the result is the four-character string "null", not a
        // Kotlin null.
        return sharedPreferences.getString(PREFERENCE_SYNC_TOKEN + serverId, "null")!!
    }

    override fun setSyncToken(syncToken: String, serverId: String) {
        sharedPreferences.edit().putString(PREFERENCE_SYNC_TOKEN + serverId, syncToken).apply()
    }


    override fun getUnreadMessageIds(): Set<String> {
        return getMessageStorage(MessageStatus.UNREAD).messageIds
    }

    override fun addUnreadMessageIds(ids: Set<String>) {
        // toMutableSet builds a new set for the storage call, so the caller's set is not handed
        // on.
        getMessageStorage(MessageStatus.UNREAD).addMessageIds(ids.toMutableSet())
    }

    override fun removeUnreadMessages() {
        getMessageStorage(MessageStatus.UNREAD).clearMessageIds()
    }


    override fun getReceivedMessageIds(): Set<String> {
        return getMessageStorage(MessageStatus.RECEIVED).messageIds
    }

    override fun addReceivedMessageIds(ids: Set<String>) {
        getMessageStorage(MessageStatus.RECEIVED).addMessageIds(ids.toMutableSet())
    }

    override fun removeReceivedMessages() {
        getMessageStorage(MessageStatus.RECEIVED).clearMessageIds()
    }

    override fun removeReceivedMessages(ids: Set<String>) {
        getMessageStorage(MessageStatus.RECEIVED).removeMessageIds(ids)
    }

    /**
     * Session-key calls delegate to the in-memory cache and write nothing to preferences.
     */
    override fun containsSessionKey(sessionKey: String?): Boolean {
        return sessionKeyCache.contains(sessionKey)
    }

    override fun addSessionKey(sessionKey: String?) {
        sessionKeyCache.add(sessionKey)
    }

    override fun getLastSessionKey(): String? {
        return sessionKeyCache.getLastSessionKey()
    }

    override fun isPushReceived(serverMessageId: String?): Boolean {
        // A null id counts as already received, so it reads as a duplicate.
        return serverMessageId == null || receivedPushStorage.messageIds.contains(serverMessageId)
    }

    override fun isTechnicalPushReceived(serverMessageId: String?): Boolean {
        return serverMessageId == null || technicalMessageStorage.messageIds.contains(serverMessageId)
    }

    override fun markPushReceived(serverMessageId: String?) {
        // Null ids are not recorded; a non-null id is wrapped in a one-element set because the
        // storage adds ids as sets.
        serverMessageId?.apply {
            val push = HashSet<String>(1)
            push.add(this)

            receivedPushStorage.addMessageIds(push)
        }
    }

    override fun markTechnicalPushReceived(serverMessageId: String?) {
        // Same as markPushReceived, but into the technical storage, which only
        // isTechnicalPushReceived checks.
        serverMessageId?.apply {
            val technical = HashSet<String>(1)
            technical.add(this)

            technicalMessageStorage.addMessageIds(technical)
        }
    }

    /**
     * The when has no else branch, so a new MessageStatus value fails compilation until it is
     * mapped here.
     */
    private fun getMessageStorage(messageStatus: MessageStatus): MessagesStorage {
        return when (messageStatus) {
            MessageStatus.UNREAD -> unreadMessagesStorage
            MessageStatus.RECEIVED -> receivedMessagesStorage
        }
    }

    /**
     * These key names are persisted on devices; renaming one leaves existing stored values
     * unreachable.
     */
    companion object {
        private const val PREFERENCE_NAME = "com.mfms.android.push_lite.repo.push.local.PreferencesStore"
        private const val PREFERENCE_DEVICE_ADDRESS = "pref.device.address"
        private const val PREFERENCE_DEVICE_UUID = "pref.device.uuid"
        private const val PREFERENCE_INSTALLATION_UID = "pref.installation.uid"
        private const val PREFERENCE_LIB_VERSION = "pref.lib.version"
        private const val PREFERENCE_PUBLIC_KEY = "pref.public.key"
        private const val PREFERENCE_REGISTRATION_ID = "pref.registration.id"
        private const val PREFERENCE_DEVICE_TOKEN_FCM = "pref.device.token.fcm"
        private const val PREFERENCE_DEVICE_TOKEN_HCM = "pref.device.token.hcm"
        private const val PREFERENCE_DEVICE_TOKEN_RCM = "pref.device.token.rcm"
        private const val PREFERENCE_SYNC_TOKEN = "com.pushserver.android.syncToken"
    }
}
