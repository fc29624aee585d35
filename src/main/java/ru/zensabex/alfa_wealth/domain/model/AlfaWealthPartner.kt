/*
 * Names a partner with an optional logo URL, which may be null.
 */
package ru.zensabex.alfa_wealth.domain.model

import java.io.Serializable

data class AlfaWealthPartner(
    val name: String,
    val logoUrl: String?,
) : Serializable
