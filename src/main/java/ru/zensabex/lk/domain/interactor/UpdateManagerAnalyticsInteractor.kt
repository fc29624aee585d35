/*
 * Loads the manager info from the repository and updates the analytics ids with its business
 * segment. When no dependencies are passed in, both are looked up through Koin at construction.
 */
package ru.zensabex.lk.domain.interactor

import org.koin.java.KoinJavaComponent
import ru.zensabex.data.analytics.AnalyticIdsProvider
import ru.zensabex.manager.domain.repository.ManagerRepository

class UpdateManagerAnalyticsInteractor(
    private val analyticIdsProvider: AnalyticIdsProvider = KoinJavaComponent.get(AnalyticIdsProvider::class.java),
    private val managerRepository: ManagerRepository = KoinJavaComponent.get(ManagerRepository::class.java),
) {
    suspend operator fun invoke() {
        // If this call throws, the exception propagates and the ids are not updated.
        val managerInfo = managerRepository.getManagerInfo()
        analyticIdsProvider.updateIds(businessSegment = managerInfo.businessSegment)
    }
}
