/*
 * Serializable argument for the results screen: the finished test's id and the answer chosen for
 * each question, where, unlike the testing state's map, no answer may be null.
 */
package ru.zensabex.lk.education.presentation.testing_end

import java.io.Serializable

import ru.zensabex.lk.education.domain.model.EduAnswerId
import ru.zensabex.lk.education.domain.model.EduQuestionId
import ru.zensabex.lk.education.domain.model.EduTestId

data class EducationTestingFinalArgs(
    val testId: EduTestId,
    val selectedAnswers: Map<EduQuestionId, EduAnswerId>,
) : Serializable
