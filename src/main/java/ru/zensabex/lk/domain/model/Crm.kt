/*
 * Pairs a CRM identifier with a push subscription flag in one serializable value.
 */
package ru.zensabex.lk.domain.model

import java.io.Serializable

data class Crm(
    val crmId: String,
    val pushSubscribe: Boolean
) : Serializable
