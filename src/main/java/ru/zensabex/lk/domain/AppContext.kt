/*
 * Mutable app-wide store of push, attribution and advertising identifiers, the session id and one
 * screen flag.
 */
package ru.zensabex.lk.domain

import ru.zensabex.core.domain.model.SessionId

interface AppContext {
    var pushToken: String?
    var appsFlyerId: String?
    var appMetricaId: String?
    var advertisingId: String?
    var sessionId: SessionId
    var isNewClientScreenOpened: Boolean
}
