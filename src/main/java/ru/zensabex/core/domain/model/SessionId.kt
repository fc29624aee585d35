/*
 * Serializable session identifier with an optional mobile phone.
 */
package ru.zensabex.core.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.value_object.MobilePhone

data class SessionId(
    val value: String,
    val phone: MobilePhone?
) : Serializable {

    /**
     * Checks only value; phone may be null.
     */
    val isNotEmpty: Boolean
        get() = value.isNotEmpty()
}
