/*
 * Serializable test outcome: question and correct-answer counts, the pass flag and answer results.
 */
package ru.zensabex.lk.education.domain.model

import java.io.Serializable

class EducationTestResult(
    val questionsCount: Int,
    val correctAnswersCount: Int,
    val passed: Boolean,
    val answerResults: List<AnswerResult>,
) : Serializable
