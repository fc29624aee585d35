/*
 * Serializable request body pairing a test id with its list of answers.
 */
package ru.zensabex.lk.education.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
class AnswersBody(
    private val testId: Long,
    private val answers: List<AnswerBody>,
)
