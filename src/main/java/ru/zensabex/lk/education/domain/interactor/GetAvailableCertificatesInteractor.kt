/*
 * Returns only the courses whose certificate is available, in ascending order number. It checks no
 * toggle or scope before calling the repository.
 */
package ru.zensabex.lk.education.domain.interactor

import ru.zensabex.lk.education.domain.model.EducationCourse
import ru.zensabex.lk.education.domain.repository.EducationRepository

class GetAvailableCertificatesInteractor(
    private val educationRepository: EducationRepository
) {

    suspend operator fun invoke(): List<EducationCourse> {
        return educationRepository.getAllCourses().courses
            .filter { it.certificateAvailable }
            .sortedBy { it.orderNumber }
    }
}
