/*
 * Wraps the loaded test result whose counts the screen's analytics use.
 */
package ru.zensabex.lk.education.presentation.testing_end

import ru.zensabex.lk.education.domain.model.EducationTestResult

data class EducationTestingFinalViewState(
    val testResult: EducationTestResult
)
