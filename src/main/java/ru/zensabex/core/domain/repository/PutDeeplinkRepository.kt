package ru.zensabex.core.domain.repository

import ru.zensabex.core.domain.model.actions.DeeplinkAction

interface PutDeeplinkRepository {
    fun putDeeplink(action: DeeplinkAction, source: String)
    fun putDeeplink(uri: String, source: String)
}
