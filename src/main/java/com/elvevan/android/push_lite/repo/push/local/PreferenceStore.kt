/*
 * Declares the contract for persisted push state: device identifiers and tokens, per-server sync
 * tokens, unread and received message id sets, session keys and received-push markers. Nullable id
 * parameters let callers pass values through without checking them first.
 */
package com.elvevan.android.push_lite.repo.push.local

import com.elvevan.android.push_lite.tokens.TokensData

interface PreferenceStore {

    var deviceAddress: String?

    var deviceUuid: String

    var localPushToken: String?

    var publicKey: String?

    var installationUid: String?

    var libVersion: String?

    fun getTokensData(): TokensData?

    fun putTokensData(tokensData: TokensData?)

    fun generateNewUuid(): String

    fun getSyncToken(serverId: String): String

    /**
     * The token comes first and the server id second; swapping them stores the token under the
     * wrong key.
     */
    fun setSyncToken(syncToken: String, serverId: String)

    fun getUnreadMessageIds(): Set<String>

    fun addUnreadMessageIds(ids: Set<String>)

    fun removeUnreadMessages()

    fun getReceivedMessageIds(): Set<String>

    fun addReceivedMessageIds(ids: Set<String>)

    fun removeReceivedMessages()

    fun removeReceivedMessages(ids: Set<String>)


    fun containsSessionKey(sessionKey: String?): Boolean

    fun addSessionKey(sessionKey: String?)

    fun getLastSessionKey(): String?

    fun isPushReceived(serverMessageId: String?): Boolean

    fun isTechnicalPushReceived(serverMessageId: String?): Boolean

    fun markPushReceived(serverMessageId: String?)

    fun markTechnicalPushReceived(serverMessageId: String?)
}
