/*
 * Emits a showcase notice count: 0 first, then, for non-guests, requests hotspot information once
 * and re-emits every total from the repository's hotspot count flow.
 */
package ru.zensabex.lk.domain.interactor.showcase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.domain.repository.ShowcaseHotspotsInfoRepository

class GetShowcaseNoticeInteractor(
    private val accountProvider: AccountProvider,
    private val showcaseHotspotsInfoRepository: ShowcaseHotspotsInfoRepository
) {
    operator fun invoke(): Flow<Int> = flow {
        emit(0)

        if (accountProvider.isGuest) return@flow
        // A failure in this request is discarded, so the count flow below is still collected.
        runCatching {
            showcaseHotspotsInfoRepository.getHotspotInformation()
        }

        showcaseHotspotsInfoRepository.getHotspotCountFlow().collect { hotspots ->
            emit(hotspots.total)
        }
    }
}
