/*
 * Pairs the passport id and mobile phone that serve as input for access recovery.
 */
package ru.zensabex.lk.recovery.domain

import java.io.Serializable

import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.core.domain.value_object.PassportId

data class RecoveryInfo(val passportId: PassportId, val phone: MobilePhone) : Serializable
