/*
 * Bank details where name and BIC are required and INN, KPP and correspondent account may be null.
 */
package ru.zensabex.lk.select_requisites.domain.model

import java.io.Serializable

data class Bank(
    val bankName: String,
    val bankBic: String,
    val bankInn: String?,
    val bankKpp: String?,
    val bankCorrAccount: String?
) : Serializable
