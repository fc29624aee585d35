/*
 * Describes one education test, with its status and questions, as a serializable value.
 */
package ru.zensabex.lk.education.domain.model

import java.io.Serializable

data class EducationTest(
    val id: EduTestId,
    val name: String,
    val status: EducationTestStatus,
    val questions: List<Question>
) : Serializable
