/*
 * The two choices the results screen reports: retry the test or continue.
 */
package ru.zensabex.lk.education.presentation.testing_end

sealed class EducationTestingFinalViewEvent {
    object ShowAgain : EducationTestingFinalViewEvent()
    object Continue : EducationTestingFinalViewEvent()
}
