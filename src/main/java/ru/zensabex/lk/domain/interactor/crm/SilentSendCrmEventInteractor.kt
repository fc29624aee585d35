/*
 * Launches the CRM event send on appScope with Dispatchers.IO and returns at once, so the caller
 * neither waits for the send nor sees its result.
 */
package ru.zensabex.lk.domain.interactor.crm

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zensabex.lk.appScope
import ru.zensabex.lk.domain.model.crm_events.Event

/**
 * Отправляет событие CRM в фоне, не дожидаясь результата
 */
class SilentSendCrmEventInteractor(
    private val sendCrmEventInteractor: SendCrmEventInteractor,
) {
    private val coroutineScope: CoroutineScope = appScope

    operator fun invoke(event: Event) {
        // Nothing here catches an exception thrown by the send.
        coroutineScope.launch(Dispatchers.IO) {
            sendCrmEventInteractor(event)
        }
    }
}
