/*
 * Serializable pairing of an agreement type with whether it is confirmed.
 */
package ru.zensabex.agreement

import java.io.Serializable

data class Agreement(
    val type: AgreementType,
    val confirmed: Boolean
) : Serializable
