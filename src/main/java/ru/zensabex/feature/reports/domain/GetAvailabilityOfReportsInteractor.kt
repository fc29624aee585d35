/*
 * Reads report availability straight from the special config's availabilityOfReports flag and adds
 * no logic of its own.
 */
package ru.zensabex.feature.reports.domain

import javax.inject.Inject
import ru.zensabex.core.domain.repository.SpecialConfigRepository

class GetAvailabilityOfReportsInteractor @Inject constructor(
    private val specialConfigRepository: SpecialConfigRepository,
) {

    suspend operator fun invoke(): Boolean {
        return specialConfigRepository.getSpecialConfig().availabilityOfReports
    }
}
