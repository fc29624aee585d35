/*
 * Declares two ways to hand over a deeplink, as a DeeplinkAction or a raw URI string, each with
 * its DeeplinkSource.
 */
package ru.zensabex.core.domain.repository

import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.model.actions.DeeplinkSource

interface PutDeeplinkRepository {
    fun putDeeplink(action: DeeplinkAction, source: DeeplinkSource)
    fun putDeeplink(uri: String, source: DeeplinkSource)
}
