/*
 * Declares one deprecated suspend call that requests a code. It takes a nullable scope, and
 * accessToken defaults to null.
 */
package ru.zensabex.core.domain.repository

interface OtpRequestRepository {

    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated(message = "Старая схема вызова смс. В новом коде стараемся не пользоваться")
    suspend fun requestCode(scope: String?, accessToken: String? = null)
}
