/*
 * A serializable record of a client's card status, questionnaire link and account flag.
 */
package ru.zensabex.abaccount.domain.model

import java.io.Serializable

data class ABClient(
    val cardStatusCode: ABCardStatus,
    val questionnaireLink: String?,
    val account: Boolean,
) : Serializable
