/*
 * Contract that answers whether a push request is needed, as a plain call rather than a suspend
 * call.
 */
package ru.zensabex.core.domain.interactor

interface GetPushRequestNeededInteractor {

    operator fun invoke(): Boolean
}
