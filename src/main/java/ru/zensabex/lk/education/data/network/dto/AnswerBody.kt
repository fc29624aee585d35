/*
 * Serializable request body pairing a question id with its chosen answer id.
 */
package ru.zensabex.lk.education.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
class AnswerBody(
    private val questionId: Long,
    private val answerId: Long,
)
