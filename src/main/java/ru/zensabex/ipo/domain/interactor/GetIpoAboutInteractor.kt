package ru.zensabex.ipo.domain.interactor

import ru.zensabex.ipo.domain.model.IpoAboutInfo
import ru.zensabex.ipo.domain.repository.IpoRepository

class GetIpoAboutInteractor(private val ipoRepository: IpoRepository) {

    // Any failure while loading is reported as missing info
    suspend operator fun invoke(): IpoAboutInfo? {
        // Failures are swallowed here, so the IPO block still gets its preview list when about
        // info fails to load.
        return try {
            ipoRepository.getIpoAboutInfo()
        } catch (ex: Exception) {
            null
        }
    }
}
