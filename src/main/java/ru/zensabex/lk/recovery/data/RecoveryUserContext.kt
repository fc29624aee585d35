/*
 * Declares a suspending hook that recovery code calls to store a login.
 */
package ru.zensabex.lk.recovery.data

import ru.zensabex.core.domain.value_object.Login

interface RecoveryUserContext {
  suspend fun updateLogin(login: Login)
}
