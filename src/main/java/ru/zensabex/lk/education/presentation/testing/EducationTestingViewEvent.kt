/*
 * Single event the testing screen emits to move on to the results screen with its args.
 */
package ru.zensabex.lk.education.presentation.testing

import ru.zensabex.lk.education.presentation.testing_end.EducationTestingFinalArgs

sealed class EducationTestingViewEvent {
    class NavigateOnFinal(val args: EducationTestingFinalArgs) : EducationTestingViewEvent()
}
