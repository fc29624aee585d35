/*
 * Backs the app context with preference-delegated properties, so the session id, its phone, the
 * push token, the AppMetrica id, the advertising id and the new-client-screen flag outlive the
 * process, while the AppsFlyer id lives only in a top-level variable. The session id is split into
 * two stored strings on write and rebuilt into a new SessionId on each read.
 */
package ru.zensabex.lk.data

import ru.zensabex.core.domain.model.SessionId
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.core.domain.value_object.createMobilePhone
import ru.zensabex.data.pref.bool
import ru.zensabex.data.pref.string
import ru.zensabex.data.pref.PreferencesHelper
import ru.zensabex.lk.domain.AppContext

// Kept in memory only, shared by all instances; not persisted to preferences
private var storageAppsFlyerId: String? = null

class AppContextImpl(storageSource: PreferencesHelper) : AppContext {

    override var sessionId: SessionId
        get() {
            // A missing stored id reads as an empty string, and a null phone string skips
            // createMobilePhone and leaves the phone null.
            return SessionId(
                storageSessionId ?: "",
                storageSessionIdPhone?.let(::createMobilePhone)
            )
        }
        set(value) {
            storageSessionId = value.value
            val phone: MobilePhone? = value.phone
            // A null phone is written as an empty string, so a later read passes "" to
            // createMobilePhone instead of skipping it.
            storageSessionIdPhone = phone?.toString() ?: ""
        }

    private var storageSessionId: String? by storageSource.pref.string("storage_session_id", "")
    private var storageSessionIdPhone: String? by storageSource.pref.string(
        "storage_session_phone",
        ""
    )

    override var appsFlyerId: String?
        get() = storageAppsFlyerId
        set(value) {
            storageAppsFlyerId = value
        }

    override var appMetricaId: String?
        get() = storageAppMetricaId
        set(value) {
            storageAppMetricaId = value
        }

    /**
     * Reads true until something writes it.
     */
    override var isNewClientScreenOpened: Boolean by storageSource.pref.bool("isNewClientScreenOpened", true)

    override var pushToken: String? by storageSource.pref.string("push_token", null)

    private var storageAppMetricaId: String? by storageSource.pref.string("storageAppMetricaId", "")
    override var advertisingId: String? by storageSource.pref.string("session_id", null)

}
