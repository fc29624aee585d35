/*
 * Serializable navigation argument carrying the id of the test to run.
 */
package ru.zensabex.lk.education.presentation.testing

import java.io.Serializable

import ru.zensabex.lk.education.domain.model.EduTestId

data class EducationTestingArgs(
    val testId: EduTestId,
) : Serializable
